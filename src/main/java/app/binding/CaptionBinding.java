/*
 * Keeps a FrameLayout root with an action button, a title text view and a caption text view, each
 * assigned once and exposed as a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class CaptionBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView captionText;

  /**
   * The two text views share a type, so swapping the titleText and captionText arguments compiles
   * without error.
   */
  public CaptionBinding(FrameLayout rootView, MaterialButton actionButton,
      AppCompatTextView titleText, AppCompatTextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.captionText = captionText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
