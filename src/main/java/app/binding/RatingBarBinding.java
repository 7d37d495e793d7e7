/*
 * Holds a LinearLayoutCompat with positive and negative MaterialButtons and an AndRatingBar, each
 * set once and never reassigned.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import per.wsj.library.AndRatingBar;

public final class RatingBarBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialButton positiveButton;

  public final MaterialButton negativeButton;

  /**
   * Reading or setting the rating goes through the AndRatingBar class itself; this binding adds no
   * accessor for the value.
   */
  public final AndRatingBar ratingBar;

  public RatingBarBinding(LinearLayoutCompat rootView, MaterialButton positiveButton,
      MaterialButton negativeButton, AndRatingBar ratingBar) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.ratingBar = ratingBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
