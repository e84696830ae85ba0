/*
 * Looks up the fragment's recycler view, empty-state text, refresh layout and no-network panel by
 * id in the source and stores them in its fields; unbind nulls them and the stored target.
 */
package com.telbelia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CustomSwipeRefreshLayout;

public class CollegeFragment_ViewBinding<T extends CollegeFragment> implements Unbinder {
  protected T target;

  public CollegeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another class; the refresh layout must
    // be a CustomSwipeRefreshLayout.
    target.recyclerView_college = finder.findRequiredViewAsType(source, R.id.ry_college_table, "field 'recyclerView_college'", RecyclerView.class);
    target.tv_no_view = finder.findRequiredViewAsType(source, R.id.tv_no_view, "field 'tv_no_view'", TextView.class);
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", CustomSwipeRefreshLayout.class);
    target.rl_no_network_page = finder.findRequiredViewAsType(source, R.id.rl_no_network_page, "field 'rl_no_network_page'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the first clears target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_college = null;
    target.tv_no_view = null;
    target.swipe_refresh_layout = null;
    target.rl_no_network_page = null;

    this.target = null;
  }
}
