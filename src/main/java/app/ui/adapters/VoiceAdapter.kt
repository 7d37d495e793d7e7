/*
 * Binds Voice items into list rows that show a title, a play/pause icon and a gender icon, and
 * passes taps to the owning ListFragment. createBinding inflates the row and checks each required
 * child view by id. bindItem then fills the row from the item and, outside "android" mode, from
 * language entries read from PrefsStore. The comparison overrides match old and new items by name
 * and state.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.DiffListAdapter
import app.binding.ProfileSummaryBinding
import app.data.PrefsStore
import com.belradex.texttospeech.R
import com.belradex.texttospeech.data.models.LanguageItem
import com.belradex.texttospeech.data.models.Voice
import com.belradex.texttospeech.ui.fragments.ListFragment

class VoiceAdapter(private val mode: String, val fragment: ListFragment) : DiffListAdapter<Voice>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        val view = inflater.inflate(2131492945, parent, false)
        // Id reported if a required child view is missing
        var missingId = 2131296414
        // The checks run in order and missingId is advanced before each one, so the first child
        // found null is the one named in the exception.
        val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296414)
        if (contentLayout != null) {
            missingId = 2131296607
            val avatarImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296607)
            if (avatarImage != null) {
                missingId = 2131296614
                val genderImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296614)
                if (genderImage != null) {
                    missingId = 2131296949
                    val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296949)
                    if (titleText != null) {
                        return ProfileSummaryBinding(view as ConstraintLayout, contentLayout, avatarImage, genderImage, titleText)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindItem(binding: ViewBinding, item: Voice) {
        val rowBinding = binding as ProfileSummaryBinding
        // The row's second image shows the voice's gender.
        val genderImage = rowBinding.iconImage
        val context = rowBinding.root.context
        // This is read again on every bind, and only the non-android title uses it.
        val watches = PrefsStore(context, 1).items as ArrayList<LanguageItem>

        with(rowBinding) {

            // In android mode a displayIndex of 3 gives the voice string followed by " 3".
            // Otherwise the title is the voiceName of the first stored entry whose voice equals
            // item.name, or null when none matches.
            if (mode == "android") {
                titleText.text = "${context.getString(R.string.voice)} ${item.displayIndex}"
            } else {
                titleText.text = watches.firstOrNull { it.voice == item.name }?.voiceName
            }

            // Both branches set the background and the font, because a recycled row keeps whatever
            // the previous item set.
            if (item.isSelected) {
                contentLayout.setBackgroundResource(R.drawable.right_corner_selected)
                titleText.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            } else {
                contentLayout.setBackgroundResource(R.drawable.right_corner_non_selected)
                titleText.typeface = ResourcesCompat.getFont(context, R.font.roboto)
            }

            val playImage = if (item.isPlaying) R.drawable.ic_pause else R.drawable.play
            avatarImage.setImageResource(playImage)

            // The match is exact and case-sensitive; any other value, including null, gets the
            // neutral icon.
            when (item.gender) {
                "Male" -> genderImage.setImageResource(R.drawable.man)
                "Female" -> genderImage.setImageResource(R.drawable.women)
                else -> genderImage.setImageResource(R.drawable.ic_neutral)
            }

            // Listeners are set again on every bind so they capture this item rather than one from
            // a recycled row.
            avatarImage.setOnClickListener {
                fragment.playSelectedVoice(item)
            }

            contentLayout.setOnClickListener {
                fragment.selectVoice(item)
            }
        }
    }

    /**
     * Identity here includes isSelected and isPlaying, so a change in either counts as a different
     * item, while contents compare only the name.
     */
    override fun areItemsTheSame(oldItem: Voice, newItem: Voice): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.gender == newItem.gender &&
                oldItem.isSelected == newItem.isSelected &&
                oldItem.isPlaying == newItem.isPlaying
    }

    override fun areContentsTheSame(oldItem: Voice, newItem: Voice): Boolean {
        return oldItem.name == newItem.name
    }
}
