/*
 * Holds a ConstraintLayout row with an inner ConstraintLayout, a FlagImageView, an icon and one
 * label text view, each set once and never reassigned.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.haipq.android.flagkit.FlagImageView;

public final class FlagRowBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final FlagImageView flagImage;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView labelText;

  /**
   * rootView and contentLayout have the same type, so passing them in the wrong order compiles but
   * makes getRoot return the inner layout.
   */
  public FlagRowBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      FlagImageView flagImage, AppCompatImageView iconImage, AppCompatTextView labelText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flagImage = flagImage;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
