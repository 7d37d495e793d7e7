package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Same fields as ListContainerBinding: a root, an icon and itemList. No adapter or layout manager
 * is set here.
 */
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

}
