/*
 * Keeps a FrameLayout root holding a CardView, an action button, six ConstraintLayouts and two
 * text views. The class only stores these references; the arrangement of the sections and any
 * click handling belong to the code that reads the fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DetailCardBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout leftLayout;

  public final ConstraintLayout rightLayout;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout footerLayout;

  /**
   * The CardView is a separate field from rootView; the outermost view handed out by getRoot is
   * the FrameLayout, not the card.
   */
  public final CardView cardView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Six ConstraintLayout parameters sit side by side, so their order must match the fields
   * exactly; a swap compiles and silently binds the wrong section.
   */
  public DetailCardBinding(FrameLayout rootView, MaterialButton actionButton,
      ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout leftLayout,
      ConstraintLayout rightLayout, ConstraintLayout bottomLayout, ConstraintLayout footerLayout,
      CardView cardView, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.cardView = cardView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
