/*
 * Keeps final references to one sort row's six views, set once by the constructor, so the panel
 * can set texts and images without repeated lookups; getRoot exposes the outer layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One sort row of the sort panel: its icon, title, subtitle and the check mark of the chosen sort.
 */
public final class SortItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  /**
   * The two image views and the two text views each share a type, so swapping avatarImage with
   * iconImage, or subtitleText with titleText, still compiles but binds the wrong view.
   */
  public SortItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      AppCompatImageView avatarImage, AppCompatImageView iconImage, AppCompatTextView subtitleText,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
