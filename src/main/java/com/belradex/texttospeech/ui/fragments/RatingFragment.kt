/*
 * Shows a star-rating dialog and holds the chosen value in rating for ActionClickListener to read.
 * createBinding checks the layout's required views and keeps the buttons and the bar. initView
 * then attaches a RatingChangeListener to the bar, code 0 to the negative button, which only
 * dismisses, and code 1 to the positive button, which acts on rating.
 */
package com.belradex.texttospeech.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingDialogFragment
import app.binding.RatingBarBinding
import com.google.android.material.button.MaterialButton
import com.belradex.texttospeech.R
import per.wsj.library.AndRatingBar

class RatingFragment :
    BaseBindingDialogFragment<RatingBarBinding>() {
    /**
     * Starts at 5f, so submitting without touching the bar counts as five stars and goes to the
     * store listing.
     */
    var rating = 5f

    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RatingBarBinding {
        val root = inflater.inflate(
            R.layout.fragment_rating_app,
            container,
            false
        )
        val cancelButton =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.cancelButton)
                ?: throw missingView(root, R.id.cancelButton)
        val positiveButton =
            ViewBindings.findChildViewById<MaterialButton>(root, R.id.positiveButton)
                ?: throw missingView(root, R.id.positiveButton)
        val ratingBar =
            ViewBindings.findChildViewById<AndRatingBar>(root, R.id.ratingBar)
                ?: throw missingView(root, R.id.ratingBar)
        // The text view is checked for presence only; the binding does not keep it.
        ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.text)
            ?: throw missingView(root, R.id.text)
        // root must be a LinearLayoutCompat, or this cast throws.
        return RatingBarBinding(
            root as LinearLayoutCompat,
            positiveButton,
            cancelButton,
            ratingBar
        )
    }

    /**
     * Both click listeners get this fragment and read rating only when a button is clicked, so any
     * change the bar makes before that is seen.
     */
    override fun initView() {
        val ratingBinding = binding!!

        ratingBinding.ratingBar.setOnRatingBarChangeListener(
            RatingChangeListener(this)
        )
        ratingBinding.negativeButton.setOnClickListener(
            ActionClickListener(this, 0)
        )
        ratingBinding.positiveButton.setOnClickListener(
            ActionClickListener(this, 1)
        )
    }

    private fun missingView(root: View, missingId: Int): NullPointerException =
        NullPointerException(
            "Missing required view with ID: ".plus(
                root.getResources().getResourceName(
                    missingId
                )
            )
        )
}
