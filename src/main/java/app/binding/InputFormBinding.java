/*
 * Holds a LinearLayoutCompat form with confirm and cancel MaterialButtons, an edit field and an
 * icon; the icon is also reachable through getClearImage.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class InputFormBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final MaterialButton confirmButton;

  public final MaterialButton cancelButton;

  public final AppCompatEditText inputField;

  public final AppCompatImageView iconImage;

  /**
   * confirmButton and cancelButton share a type, so swapping them compiles and leaves each field
   * pointing at the other button.
   */
  public InputFormBinding(LinearLayoutCompat rootView, MaterialButton confirmButton,
      MaterialButton cancelButton, AppCompatEditText inputField, AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.inputField = inputField;
    this.iconImage = iconImage;
  }

  /**
   * The clear icon under its layout id (clearImage); the same view as iconImage.
   */
  public final AppCompatImageView getClearImage() {
    // Returns the existing field, so a listener set through either name acts on the same view.
    return iconImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
