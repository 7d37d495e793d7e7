/*
 * Pairs a LinearLayoutCompat with the one RecyclerView it holds; the caller supplies the adapter
 * and layout manager.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final RecyclerView recyclerList;

  public RecyclerPanelBinding(LinearLayoutCompat rootView, RecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  /**
   * Returns rootView, not the list.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }

}
