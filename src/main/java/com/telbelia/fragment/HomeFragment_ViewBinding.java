/*
 * Fills three view fields of a HomeFragment with views found by resource id in the given source,
 * and sets them back to null on unbind. Butter Knife's Finder fails the binding when a required
 * view is missing or has a different type.
 */
package com.telbelia.fragment;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CustomRecyclerView;
import com.telbelia.custom.CustomSwipeRefreshLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rc_recyclerview = finder.findRequiredViewAsType(source, R.id.rc_recyclerview, "field 'rc_recyclerview'", CustomRecyclerView.class);
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", CustomSwipeRefreshLayout.class);
    target.rl_view_title = finder.findRequiredViewAsType(source, R.id.rl_view_title, "field 'rl_view_title'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rc_recyclerview = null;
    target.swipe_refresh_layout = null;
    target.rl_view_title = null;

    this.target = null;
  }
}
