/*
 * Binds only a root ConstraintLayout, with no child view fields, and exposes it through both
 * getRoot and getRootLayout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SingleRootBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public SingleRootBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the same object as getRootLayout, typed as View.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

  /** The root under the name the splash screen reads. */
  public final ConstraintLayout getRootLayout() {
    return rootView;
  }

}
