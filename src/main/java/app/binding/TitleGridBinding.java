package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Mirrors StatsGridBinding, but with one actionButton plus an iconImage. Every field is final and
 * none is null-checked.
 */
public final class TitleGridBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView captionText;

  public final AppCompatTextView footerText;

  /**
   * topLayout and bottomLayout share a type, as do the six AppCompatTextView arguments. Swapping
   * any two compiles but puts a view in the wrong field.
   */
  public TitleGridBinding(FrameLayout rootView, MaterialButton actionButton,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, AppCompatImageView iconImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText,
      AppCompatTextView valueText, AppCompatTextView captionText, AppCompatTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
