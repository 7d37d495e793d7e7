/*
 * Holds a ConstraintLayout with a search edit field, two image views and a results RecyclerView.
 * The class adds no listeners, so filtering and clearing are done by the callers.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatEditText searchInput;

  public final AppCompatImageView iconImage;

  /**
   * iconImage and clearIcon share a type and sit next to each other in the constructor, so their
   * order must be kept.
   */
  public final AppCompatImageView clearIcon;

  public final RecyclerView resultsList;

  public SearchListBinding(ConstraintLayout rootView, AppCompatEditText searchInput,
      AppCompatImageView iconImage, AppCompatImageView clearIcon, RecyclerView resultsList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.iconImage = iconImage;
    this.clearIcon = clearIcon;
    this.resultsList = resultsList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
