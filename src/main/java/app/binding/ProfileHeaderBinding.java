/*
 * Holds a ConstraintLayout header with an inner ConstraintLayout, avatar and icon image views, and
 * title and subtitle text views, each set once by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * avatarImage and iconImage, like titleText and subtitleText, are same-typed neighbors, so a
   * swapped pair compiles without warning.
   */
  public ProfileHeaderBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      AppCompatImageView avatarImage, AppCompatImageView iconImage, AppCompatTextView titleText,
      AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the outer layout, not contentLayout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
