/*
 * Keeps final references to one problem chip's views, each set once by the constructor, so callers
 * reach them without searching the view tree again.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One problem chip of the feedback screen: its background layout and its text.
 */
public final class ProblemItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView textView;

  public ProblemItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      AppCompatTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textView = textView;
  }

  /**
   * Returns the outer layout, not contentLayout, as the view to add to a parent.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
