/*
 * Keeps final references to one project row's seven views, set once by the constructor, so a list
 * holder can fill the flag, texts and menu button without repeated lookups; getRoot exposes the
 * outer layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.haipq.android.flagkit.FlagImageView;

/**
 * One saved project row: its flag, name, date and time, and the menu button that opens the
 * project sheet.
 */
public final class ProjectItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final FlagImageView flagImage;

  public final AppCompatImageView menuButton;

  public final AppCompatTextView dateText;

  public final AppCompatTextView nameText;

  public final AppCompatTextView timeText;

  /**
   * The three text views come last and share one type, so passing dateText, nameText and timeText
   * in another order still compiles but puts each text in the wrong place.
   */
  public ProjectItemBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
      FlagImageView flagImage, AppCompatImageView menuButton, AppCompatTextView dateText,
      AppCompatTextView nameText, AppCompatTextView timeText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.flagImage = flagImage;
    this.menuButton = menuButton;
    this.dateText = dateText;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
