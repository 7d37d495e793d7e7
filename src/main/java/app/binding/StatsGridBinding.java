/*
 * Holds a FrameLayout root with left and right MaterialButtons, top and bottom ConstraintLayouts
 * and six text views, each set once and never reassigned. It has the same shape as
 * TitleGridBinding, except that it has two buttons and no icon.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class StatsGridBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton leftButton;

  public final MaterialButton rightButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView captionText;

  public final AppCompatTextView footerText;

  /**
   * There are six AppCompatTextView parameters in a row, so the order here must match the fields
   * exactly; a swap compiles and binds the wrong view.
   */
  public StatsGridBinding(FrameLayout rootView, MaterialButton leftButton,
      MaterialButton rightButton, ConstraintLayout topLayout, ConstraintLayout bottomLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText,
      AppCompatTextView valueText, AppCompatTextView captionText, AppCompatTextView footerText) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  /**
   * Returns the FrameLayout, not either inner layout.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
