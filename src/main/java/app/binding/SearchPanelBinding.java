/*
 * Holds a ConstraintLayout with a submit button, a search edit field, a clear icon and a results
 * RecyclerView. Compared with SearchListBinding, it has a submit button in place of the second
 * image view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class SearchPanelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton submitButton;

  public final AppCompatEditText searchInput;

  public final AppCompatImageView clearIcon;

  public final RecyclerView resultsList;

  /**
   * Every parameter has a different type, so the compiler rejects a swapped argument here.
   */
  public SearchPanelBinding(ConstraintLayout rootView, MaterialButton submitButton,
      AppCompatEditText searchInput, AppCompatImageView clearIcon, RecyclerView resultsList) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.resultsList = resultsList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

}
