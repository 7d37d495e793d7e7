/*
 * Shows a full-screen loading overlay with the message passed in the "text" argument, a spinning
 * icon and a fade-in. When the work finishes, a caller invokes hideLoading, which stops the spin,
 * swaps the loading layout for the done layout and, 1.5 s later, posts DelayedActionRunnable to
 * fade the overlay out and remove the fragment. The binding and the animator are set in
 * onCreateView, so hideLoading must only be called after the view exists.
 */
package com.belradex.texttospeech.ui.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.belradex.texttospeech.R
import androidx.viewbinding.ViewBindings

class LoadingFragment : Fragment() {

    /**
     * Holds only the four views the fragment uses later; the other looked-up views are checked for
     * presence but not kept.
     */
    lateinit var binding: LoadingViews
    lateinit var rotateAnimator: ObjectAnimator
    var text: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view is built so that onCreateView can show it; a missing argument
        // leaves the message text null.
        arguments?.let {
            text = it.getString("text")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        val root = inflater.inflate(R.layout.fragment_text, container, false)

        // Reports the first view of the layout that could not be found
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val iconImage = ViewBindings.findChildViewById(root, R.id.icon_image) as AppCompatImageView?
            ?: missingView(R.id.icon_image)
        ViewBindings.findChildViewById(root, R.id.divider_view) as AppCompatImageView?
            ?: missingView(R.id.divider_view)
        val loadingLayout = ViewBindings.findChildViewById(root, R.id.loading_layout) as LinearLayoutCompat?
            ?: missingView(R.id.loading_layout)
        val doneLayout = ViewBindings.findChildViewById(root, R.id.done_layout) as LinearLayoutCompat?
            ?: missingView(R.id.done_layout)
        val messageText = ViewBindings.findChildViewById(root, R.id.message_text) as AppCompatTextView?
            ?: missingView(R.id.message_text)
        ViewBindings.findChildViewById(root, R.id.subtitle_text) as AppCompatTextView?
            ?: missingView(R.id.subtitle_text)
        // The root must be a FrameLayout, because the fade-in, the fade-out and the returned view
        // all act on it through this cast.
        val rootFrame = root as FrameLayout

        val loadingViews = LoadingViews()

        loadingViews.rootFrame = rootFrame
        loadingViews.loadingLayout = loadingLayout
        loadingViews.doneLayout = doneLayout
        loadingViews.messageText = messageText
        binding = loadingViews

        // Turns once every 2500 ms at constant speed and repeats until it is cancelled in
        // hideLoading or onDestroyView.
        rotateAnimator = ObjectAnimator.ofFloat(
            iconImage,
            "rotation",
            0f, 360f
        ).apply {
            duration = 2500
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
            start()
        }

        (binding.messageText as AppCompatTextView).text = text

        (binding.rootFrame as FrameLayout).alpha = 0f
        (binding.rootFrame as FrameLayout).animate()
            .alpha(1f)
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .start()

        return binding.rootFrame as FrameLayout
    }


    /**
     * Cancelling first leaves the icon at its current angle, and the 1500 ms delay keeps the done
     * state on screen before the 500 ms fade-out starts.
     */
    fun hideLoading() {
        rotateAnimator.cancel()

        (binding.loadingLayout as LinearLayoutCompat).visibility = View.GONE
        (binding.doneLayout as LinearLayoutCompat).visibility = View.VISIBLE

        (binding.rootFrame as FrameLayout).postDelayed(DelayedActionRunnable(this, 0), 1500)
    }

    /**
     * The spin repeats forever, so it is stopped with the view when the overlay is popped without
     * hideLoading (as when the converted audio arrives).
     */
    override fun onDestroyView() {
        rotateAnimator.cancel()
        super.onDestroyView()
    }
}
