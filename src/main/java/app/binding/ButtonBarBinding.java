/*
 * Holds a LinearLayoutCompat bar with a primary and a secondary MaterialButton and one info text
 * view, all set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonBarBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final AppCompatTextView infoText;

  public ButtonBarBinding(LinearLayoutCompat rootView, MaterialButton primaryButton,
      MaterialButton secondaryButton, AppCompatTextView infoText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.infoText = infoText;
  }

  /**
   * Returns rootView typed as View; callers that need LinearLayoutCompat methods use the field
   * instead.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
