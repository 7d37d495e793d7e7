/*
 * Gathers the eighteen views of a form rooted in a ConstraintLayout: a submit button, four nested
 * ConstraintLayouts, an edit field, five image views (one of them a FlagImageView), a seek bar and
 * five text views. Every reference is set once in the constructor. Nothing in the class reads or
 * changes the views, so all behavior lives in the code that uses these fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.haipq.android.flagkit.FlagImageView;

public final class CheckoutFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton submitButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout bottomLayout;

  public final AppCompatEditText inputField;

  public final AppCompatImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final FlagImageView flagImage;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView badgeImage;

  public final ConstraintLayout contentLayout;

  /**
   * Typed as AppCompatSeekBar, so the user can drag it; it is not a display-only progress bar.
   */
  public final AppCompatSeekBar progressBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView captionText;

  /**
   * Parameters follow field order. There are five ConstraintLayout and five AppCompatTextView
   * parameters, so a swapped argument still compiles, and callers must match this order exactly.
   */
  public CheckoutFormBinding(ConstraintLayout rootView, MaterialButton submitButton,
      ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout bottomLayout,
      AppCompatEditText inputField, AppCompatImageView leadingIcon, AppCompatImageView trailingIcon,
      FlagImageView flagImage, AppCompatImageView iconImage, AppCompatImageView badgeImage,
      ConstraintLayout contentLayout, AppCompatSeekBar progressBar, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView valueText,
      AppCompatTextView captionText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.inputField = inputField;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.flagImage = flagImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  /**
   * Returns the outer ConstraintLayout, not one of the nested layouts.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
