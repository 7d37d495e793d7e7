/*
 * Bundles the views of one card layout, rooted in a ConstraintLayout, into public final fields: an
 * action button, an icon, three text views and three divider views. A caller finds these views
 * first, passes them all to the constructor, and then reads the fields instead of searching by id.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView hintText;

  public final View topDivider;

  public final View middleDivider;

  public final View bottomDivider;

  /**
   * Stores each argument as given, with no null or type check, so a missing view only shows up
   * later as a null field on first use.
   */
  public ActionCardBinding(ConstraintLayout rootView, MaterialButton actionButton,
      AppCompatImageView iconImage, AppCompatTextView labelText, AppCompatTextView valueText,
      AppCompatTextView hintText, View topDivider, View middleDivider, View bottomDivider) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
