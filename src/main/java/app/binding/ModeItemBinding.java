package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One engine row of the engine sheet: its icon, its label and the check mark shown when it is the
 * chosen engine.
 */
public final class ModeItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatImageView checkImage;

  public final AppCompatTextView labelText;

  public ModeItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      AppCompatImageView iconImage, AppCompatImageView checkImage, AppCompatTextView labelText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.checkImage = checkImage;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
