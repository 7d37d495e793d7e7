/*
 * Holds a LinearLayoutCompat with one icon and one RecyclerView; the list shows nothing until the
 * caller gives it an adapter and a layout manager.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final AppCompatImageView iconImage;

  public final RecyclerView itemList;

  public ListContainerBinding(LinearLayoutCompat rootView, AppCompatImageView iconImage,
      RecyclerView itemList) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.itemList = itemList;
  }

  /**
   * Returns rootView, the same instance on every call because the field is final.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
