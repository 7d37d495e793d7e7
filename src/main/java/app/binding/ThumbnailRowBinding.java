/*
 * Binds a LinearLayoutCompat holding an icon and a RecyclerView, and can build itself through
 * inflate. inflate creates the views, optionally attaches the root to the parent, and then looks
 * up each required child in turn. It returns a binding when every child is found and throws
 * otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThumbnailRowBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final AppCompatImageView iconImage;

  public final RecyclerView itemList;

  public ThumbnailRowBinding(LinearLayoutCompat rootView, AppCompatImageView iconImage,
      RecyclerView itemList) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemList = itemList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates the list sheet layout (the one the language sheet uses too): a close icon above a
   * list. Throws naming the first required view that is missing.
   */
  public static ThumbnailRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, while
    // attaching is left to the step below.
    View view = inflater.inflate(2131492924, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(view);
    }
    // missingId is set before each lookup, so on failure it holds the id that was not found. For
    // example, if the icon exists but the list does not, the message names the list's id.
    int missingId = 2131296603;
    AppCompatImageView iconImage = ViewBindings.findChildViewById(view, missingId);
    if (iconImage != null) {
      missingId = 2131296793;
      RecyclerView itemList = ViewBindings.findChildViewById(view, missingId);
      if (itemList != null) {
        // The cast assumes the inflated root is a LinearLayoutCompat; any other root type throws
        // ClassCastException.
        return new ThumbnailRowBinding((LinearLayoutCompat) view, iconImage, itemList);
      }
    }
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
