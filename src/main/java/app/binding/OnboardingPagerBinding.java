/*
 * Holds a FrameLayout page built around a ViewPager2, with a DotsIndicator, an action button, a
 * ConstraintLayout, a second FrameLayout, a ShimmerFrameLayout and a spacer view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ConstraintLayout indicatorLayout;

  /**
   * Kept as a field separate from viewPager; the binding does not connect the two, so any link
   * between the indicator and the pager is made by the caller.
   */
  public final DotsIndicator dotsIndicator;

  public final FrameLayout contentFrame;

  public final ShimmerFrameLayout shimmerView;

  public final View spacerView;

  /**
   * ViewPager2 needs an adapter from the caller before it shows any page.
   */
  public final ViewPager2 viewPager;

  public OnboardingPagerBinding(FrameLayout rootView, MaterialButton actionButton,
      ConstraintLayout indicatorLayout, DotsIndicator dotsIndicator, FrameLayout contentFrame,
      ShimmerFrameLayout shimmerView, View spacerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.indicatorLayout = indicatorLayout;
    this.dotsIndicator = dotsIndicator;
    this.contentFrame = contentFrame;
    this.shimmerView = shimmerView;
    this.spacerView = spacerView;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
