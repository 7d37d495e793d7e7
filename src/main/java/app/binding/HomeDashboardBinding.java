/*
 * Collects fourteen views rooted in a ConstraintLayout: three nested ConstraintLayouts, a fragment
 * container, a FrameLayout, a ShimmerFrameLayout, three image views, two text views and two plain
 * views. The class only stores them; showing, hiding or animating any of them is left to the
 * callers.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class HomeDashboardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bannerLayout;

  public final ConstraintLayout footerLayout;

  /**
   * Fragments shown in this area are managed through a FragmentManager, not through this binding,
   * which only holds the container view.
   */
  public final FragmentContainerView fragmentContainer;

  public final FrameLayout loadingFrame;

  public final ShimmerFrameLayout shimmerView;

  public final AppCompatImageView avatarImage;

  public final AppCompatImageView logoImage;

  public final AppCompatImageView arrowImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final View dividerView;

  public final View spacerView;

  /**
   * dividerView and spacerView are both plain View parameters at the end, so their order is easy
   * to swap without a compile error.
   */
  public HomeDashboardBinding(ConstraintLayout rootView, ConstraintLayout headerLayout,
      ConstraintLayout bannerLayout, ConstraintLayout footerLayout,
      FragmentContainerView fragmentContainer, FrameLayout loadingFrame, ShimmerFrameLayout shimmerView,
      AppCompatImageView avatarImage, AppCompatImageView logoImage, AppCompatImageView arrowImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, View dividerView, View spacerView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.bannerLayout = bannerLayout;
    this.footerLayout = footerLayout;
    this.fragmentContainer = fragmentContainer;
    this.loadingFrame = loadingFrame;
    this.shimmerView = shimmerView;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
  }

  /**
   * Returns the outer ConstraintLayout, not headerLayout or any other nested layout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
