/*
 * Finds the empty-state text view, the list and the swipe-refresh layout of a
 * ProductsItemsShowFragment by id and stores them in its fields, then clears those fields on
 * unbind. All three lookups run in the constructor, and unbind may run once per binding because it
 * nulls target at the end.
 */
package com.telbelia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CustomSwipeRefreshLayout;

public class ProductsItemsShowFragment_ViewBinding<T extends ProductsItemsShowFragment> implements Unbinder{

  protected T target;

  public ProductsItemsShowFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // Each lookup is required: a missing id or a view of another type makes the finder throw, and
    // the quoted field name goes into that error message.
    target.tv_empty_view = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tv_empty_view'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each bind must be paired with
    // exactly one unbind.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_empty_view = null;
    target.recyclerView = null;
    target.swipe_refresh_layout = null;

    this.target = null;

  }

}
