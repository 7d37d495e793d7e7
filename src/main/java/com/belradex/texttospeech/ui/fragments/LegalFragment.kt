/*
 * Builds the legal screen and wires its controls. createBinding confirms that every required child
 * view exists before it wraps the root and three of them in a CaptionBinding. initView then fills
 * the title and caption with underlined string resources and attaches a LegalClickListener to each
 * clickable view. initView reads binding with !!, so it throws unless a binding has been set.
 */
package com.belradex.texttospeech.ui.fragments

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseBindingFragment
import com.google.android.material.button.MaterialButton
import app.binding.CaptionBinding
import androidx.viewbinding.ViewBindings

class LegalFragment : BaseBindingFragment<CaptionBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CaptionBinding {
        // The view is inflated without attaching it to the container. Its root must be a
        // FrameLayout, or the cast at the return fails.
        val view = inflater.inflate(2131492935, container, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = 2131296371
        // missingId is set to each ID just before that ID is looked up. When a lookup returns
        // null, the value left behind names exactly that view; for example, if the third lookup
        // fails, missingId still holds the third ID.
        val actionButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131296371)
        if (actionButton != null) {
            missingId = 2131296422
            // Views that are only checked for presence here must exist in the layout but are not
            // kept in the binding.
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296422) != null) {
                missingId = 2131296443
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296443) != null) {
                    missingId = 2131296621
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296621) != null) {
                        missingId = 2131296633
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296633) != null) {
                            missingId = 2131296638
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131296638) != null) {
                                missingId = 2131296923
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296923) != null) {
                                    missingId = 2131296927
                                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296927) != null) {
                                        missingId = 2131296955
                                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296955)
                                        if (titleText != null) {
                                            missingId = 2131296974
                                            val captionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296974)
                                            if (captionText != null) {
                                                missingId = 2131296976
                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131296976) != null) {
                                                    // This line is reached only when all eleven lookups
                                                    // succeed, and only the action button and the two
                                                    // text views are passed on.
                                                    return CaptionBinding(view as FrameLayout, actionButton, titleText, captionText)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable name for the message. Every failed
        // lookup ends here, so a partial binding is never returned.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        val termsText = getString(2131820880)
        // The underline covers the whole string, from index 0 to its length. With
        // EXCLUSIVE_EXCLUSIVE, the span does not grow if text is inserted at either end.
        val spannableString1 = SpannableString(termsText).apply {
            setSpan(UnderlineSpan(), 0, termsText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val disclosureText = getString(2131820933)
        val spannableString = SpannableString(disclosureText).apply {
            setSpan(UnderlineSpan(), 0, disclosureText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val textBinding = binding!!
        textBinding.titleText.text = spannableString1
        textBinding.captionText.text = spannableString

        val listenerBinding = binding!!
        // Kinds 0, 1 and 2 tell the one listener class which of the three views was clicked.
        listenerBinding.actionButton.setOnClickListener(LegalClickListener(this, 0))
        listenerBinding.titleText.setOnClickListener(LegalClickListener(this, 1))
        listenerBinding.captionText.setOnClickListener(LegalClickListener(this, 2))
    }
}
