/*
 * Gathers twenty-two views rooted in a ConstraintLayout: an AppCompatButton, five nested
 * ConstraintLayouts, a FrameLayout, a ShimmerFrameLayout, four image views including a
 * FlagImageView, three seek bars and six text views. All references are set once by the
 * constructor. Nothing here reads or changes the views, so behavior lives in the code that uses
 * these fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.haipq.android.flagkit.FlagImageView;

public final class SettingsFormBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * This is an AppCompatButton, unlike the MaterialButton fields in most bindings of this package,
   * so MaterialButton-only methods are not available on it.
   */
  public final AppCompatButton actionButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout leftLayout;

  public final ConstraintLayout rightLayout;

  public final ConstraintLayout bottomLayout;

  public final FrameLayout loadingFrame;

  public final ShimmerFrameLayout shimmerView;

  public final AppCompatImageView avatarImage;

  /**
   * The only FlagImageView here; the other three image fields are AppCompatImageView.
   */
  public final FlagImageView flagImage;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView badgeImage;

  /**
   * The three seek bars are separate fields; the binding sets no listeners or ranges on them.
   */
  public final AppCompatSeekBar volumeBar;

  public final AppCompatSeekBar brightnessBar;

  public final AppCompatSeekBar contrastBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView captionText;

  public final AppCompatTextView footerText;

  /**
   * Three AppCompatSeekBar parameters followed by six AppCompatTextView parameters run in
   * sequence, so a swap among them compiles and binds the wrong view to a field.
   */
  public SettingsFormBinding(ConstraintLayout rootView, AppCompatButton actionButton,
      ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout leftLayout,
      ConstraintLayout rightLayout, ConstraintLayout bottomLayout, FrameLayout loadingFrame,
      ShimmerFrameLayout shimmerView, AppCompatImageView avatarImage, FlagImageView flagImage,
      AppCompatImageView iconImage, AppCompatImageView badgeImage, AppCompatSeekBar volumeBar,
      AppCompatSeekBar brightnessBar, AppCompatSeekBar contrastBar, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView labelText, AppCompatTextView valueText,
      AppCompatTextView captionText, AppCompatTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.loadingFrame = loadingFrame;
    this.shimmerView = shimmerView;
    this.avatarImage = avatarImage;
    this.flagImage = flagImage;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.volumeBar = volumeBar;
    this.brightnessBar = brightnessBar;
    this.contrastBar = contrastBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  /**
   * Returns the outer ConstraintLayout, not any of the five nested ones.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
