/*
 * Binds a fragment's layout views into fields of the target fragment and sends clicks on five
 * views to its myOnClick method. The constructor looks up each view in the given source through
 * the Finder, assigns the typed views to the target's fields, and keeps every clickable view in a
 * private field. unbind undoes all of this by nulling the target's view fields, detaching each
 * click listener and dropping the target reference. unbind can run only once after construction,
 * because a second call throws.
 */
package com.telbelia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CustomSwipeRefreshLayout;

/**
 * The type parameter lets one binder serve FansFragment and its subclasses.
 */
public class FansFragment_ViewBinding<T extends FansFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields hold only the clickable views, so unbind can still reach them to remove
   * their listeners.
   */
  private View view2131427556;

  private View view2131427557;

  private View view2131427558;

  private View view2131427555;

  private View view2131427559;

  public FansFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the view is absent or of another type, and the
    // quoted description names the field in that error.
    target.recyclerView_fans = finder.findRequiredViewAsType(source, R.id.ry_fans_table, "field 'recyclerView_fans'", RecyclerView.class);
    target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", CustomSwipeRefreshLayout.class);
    target.tv_empty_data = finder.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.tv_current_city = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tv_current_city'", TextView.class);
    // Here the view is fetched untyped first, because the same instance must also get a click
    // listener after the cast.
    view = finder.findRequiredView(source, R.id.tv_goto_service_up, "field 'tv_goto_service_up' and method 'myOnClick'");
    target.tv_goto_service_up = finder.castView(view, R.id.tv_goto_service_up, "field 'tv_goto_service_up'", TextView.class);
    view2131427556 = view;
    // The debouncing listener drops rapid repeat taps, so myOnClick receives at most one click per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_service_vip, "field 'tv_goto_service_vip' and method 'myOnClick'");
    target.tv_goto_service_vip = finder.castView(view, R.id.tv_goto_service_vip, "field 'tv_goto_service_vip'", TextView.class);
    view2131427557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_service_free, "field 'tv_goto_service_free' and method 'myOnClick'");
    target.tv_goto_service_free = finder.castView(view, R.id.tv_goto_service_free, "field 'tv_goto_service_free'", TextView.class);
    view2131427558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.rl_no_network_page = finder.findRequiredViewAsType(source, R.id.rl_no_network_page, "field 'rl_no_network_page'", RelativeLayout.class);
    // This view and rl_change_city get no target field and are reachable only through the stored
    // reference.
    view = finder.findRequiredView(source, R.id.tv_goto_contracts_input, "method 'myOnClick'");
    view2131427555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_city, "method 'myOnClick'");
    view2131427559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeating it is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_fans = null;
    target.swipe_refresh_layout = null;
    target.tv_empty_data = null;
    target.tv_current_city = null;
    target.tv_goto_service_up = null;
    target.tv_goto_service_vip = null;
    target.tv_goto_service_free = null;
    target.rl_no_network_page = null;

    // Clearing each listener stops the views from keeping the target alive after unbinding.
    view2131427556.setOnClickListener(null);
    view2131427556 = null;
    view2131427557.setOnClickListener(null);
    view2131427557 = null;
    view2131427558.setOnClickListener(null);
    view2131427558 = null;
    view2131427555.setOnClickListener(null);
    view2131427555 = null;
    view2131427559.setOnClickListener(null);
    view2131427559 = null;

    // Nulling target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
