/*
 * Holds a LinearLayoutCompat row with three ConstraintLayouts, an icon, a FlagImageView and three
 * text views, each set once in the constructor. valueText is also reachable under a second name
 * through getWriterText, which returns the same field rather than a separate view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.haipq.android.flagkit.FlagImageView;

public final class CountryRowBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout bottomLayout;

  public final AppCompatImageView iconImage;

  public final FlagImageView flagImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView valueText;

  /**
   * No argument is checked; a null passed for valueText makes both valueText and getWriterText
   * yield null.
   */
  public CountryRowBinding(LinearLayoutCompat rootView, ConstraintLayout topLayout,
      ConstraintLayout middleLayout, ConstraintLayout bottomLayout, AppCompatImageView iconImage,
      FlagImageView flagImage, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView valueText) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.iconImage = iconImage;
    this.flagImage = flagImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  /**
   * The name view under its layout id (writerText); the same view as valueText.
   */
  public final AppCompatTextView getWriterText() {
    // Returning the field, instead of looking the view up again, keeps both names on one instance.
    return valueText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
