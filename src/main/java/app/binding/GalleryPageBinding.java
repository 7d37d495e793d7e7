/*
 * Holds a FrameLayout page with a header and a content ConstraintLayout, three image views, two
 * RecyclerViews, two text views and a divider. headerLayout is also offered under the name
 * getClFilter, which returns the same field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GalleryPageBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView thumbImage;

  /**
   * firstList and secondList are separate RecyclerViews; each needs its own adapter and layout
   * manager from the caller before it shows any items.
   */
  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final View dividerView;

  /**
   * The three AppCompatImageView parameters and the two RecyclerView parameters are positional, so
   * a swapped argument compiles and binds the wrong view.
   */
  public GalleryPageBinding(FrameLayout rootView, ConstraintLayout headerLayout,
      ConstraintLayout contentLayout, AppCompatImageView iconImage, AppCompatImageView avatarImage,
      AppCompatImageView thumbImage, RecyclerView firstList, RecyclerView secondList,
      AppCompatTextView titleText, AppCompatTextView subtitleText, View dividerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.thumbImage = thumbImage;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  /**
   * The sort panel under its layout id (cl_filter); the same view as headerLayout.
   */
  public final ConstraintLayout getClFilter() {
    // No separate lookup happens, so getClFilter and headerLayout always give the same instance.
    return headerLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
