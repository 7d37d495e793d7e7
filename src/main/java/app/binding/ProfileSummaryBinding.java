/*
 * Holds a ConstraintLayout with an inner ConstraintLayout, avatar and icon image views and one
 * title text view. It matches ProfileHeaderBinding except that it has no subtitle view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileSummaryBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  /**
   * Two pairs share a type (rootView and contentLayout, avatarImage and iconImage), so they can be
   * swapped without a compile error, and argument order matters.
   */
  public ProfileSummaryBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      AppCompatImageView avatarImage, AppCompatImageView iconImage, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
