/*
 * Fills an ItemViewHolder's six view fields by looking each one up by resource id in the source
 * view, and clears them again when unbind is called.
 */
package com.telbelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsShowAdapter$ItemViewHolder_ViewBinding<T extends ProductsShowAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public ProductsShowAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or the found view is not
    // of the stated class; the quoted field name only labels that failure.
    target.civ_pro_image = finder.findRequiredViewAsType(source, R.id.civ_pro_image, "field 'civ_pro_image'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_about = finder.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);
    target.tv_sub_time = finder.findRequiredViewAsType(source, R.id.tv_sub_time, "field 'tv_sub_time'", TextView.class);
    target.tv_view_num = finder.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tv_view_num'", TextView.class);
    target.tv_go_top = finder.findRequiredViewAsType(source, R.id.tv_go_top, "field 'tv_go_top'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call nulls the stored target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.civ_pro_image = null;
    target.tv_title = null;
    target.tv_about = null;
    target.tv_sub_time = null;
    target.tv_view_num = null;
    target.tv_go_top = null;

    // Dropping the target marks the binding as cleared and releases the holder.
    this.target = null;
  }
}
