/*
 * Pairs a LinearLayoutCompat row with the single MaterialButton it holds, both set once by the
 * constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonRowBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialButton actionButton;

  public ButtonRowBinding(LinearLayoutCompat rootView, MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  /**
   * Hands ViewBinding users the row itself, the same object as rootView.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
