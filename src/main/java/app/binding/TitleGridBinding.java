/*
 * Binds a FrameLayout root with an action button, top and bottom ConstraintLayouts, an icon and
 * six text views, and builds that binding from the fragment_home layout in inflate. inflate
 * creates the views and attaches the root only when asked. It then finds the ten required children
 * one by one in a fixed order, and the first failed lookup ends the search with an exception
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belradex.texttospeech.R;
import com.google.android.material.button.MaterialButton;

public final class TitleGridBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView labelText;

  public final AppCompatTextView valueText;

  public final AppCompatTextView captionText;

  public final AppCompatTextView footerText;

  /**
   * Arguments are stored as given; the inflate path below is what ensures none of them is null.
   */
  public TitleGridBinding(FrameLayout rootView, MaterialButton actionButton,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, AppCompatImageView iconImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView labelText,
      AppCompatTextView valueText, AppCompatTextView captionText, AppCompatTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }


  /**
   * Inflates the first-run offer layout. Throws naming the first required view that is missing.
   */
  public static TitleGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets a non-null parent provide layout params while
    // leaving attachment to the next step; parent may be null when attachToParent is false.
    View view = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(view);
    }
    // Each step assigns missingId before searching, so after a failed search it still names the
    // view that was not found.
    int missingId = R.id.actionButton;
    MaterialButton actionButton = ViewBindings.findChildViewById(view, missingId);
    // The nesting stops at the first null. For example, if actionButton and topLayout are found
    // but bottomLayout is not, missingId is R.id.bottomLayout and no later view is searched.
    if (actionButton != null) {
      missingId = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(view, missingId);
      if (topLayout != null) {
        missingId = R.id.bottomLayout;
        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, missingId);
        if (bottomLayout != null) {
          missingId = R.id.iconImage;
          AppCompatImageView iconImage = ViewBindings.findChildViewById(view, missingId);
          if (iconImage != null) {
            missingId = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, missingId);
            if (titleText != null) {
              missingId = R.id.subtitleText;
              AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, missingId);
              if (subtitleText != null) {
                missingId = R.id.labelText;
                AppCompatTextView labelText = ViewBindings.findChildViewById(view, missingId);
                if (labelText != null) {
                  missingId = R.id.valueText;
                  AppCompatTextView valueText = ViewBindings.findChildViewById(view, missingId);
                  if (valueText != null) {
                    missingId = R.id.captionText;
                    AppCompatTextView captionText = ViewBindings.findChildViewById(view, missingId);
                    if (captionText != null) {
                      missingId = R.id.footerText;
                      AppCompatTextView footerText = ViewBindings.findChildViewById(view, missingId);
                      if (footerText != null) {
                        // Reached only when all ten lookups returned non-null. The cast assumes
                        // the layout's root is a FrameLayout and throws ClassCastException
                        // otherwise.
                        return new TitleGridBinding((FrameLayout) view, actionButton, topLayout,
                            bottomLayout, iconImage, titleText, subtitleText, labelText, valueText,
                            captionText, footerText);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the id into its full resource name for the message; an id with no
    // resource name would throw Resources.NotFoundException here instead.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
