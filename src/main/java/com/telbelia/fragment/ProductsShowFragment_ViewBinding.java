/*
 * Connects a ProductsShowFragment to its layout: the constructor fills tv_title and rl_go_next,
 * then attaches a debouncing click listener to rl_go_next, tv_go_pro_manager and rl_goto_search,
 * each forwarding to myOnclick. It keeps its own references to the three clicked views so unbind
 * can detach their listeners before it nulls the fragment fields and target. unbind may run only
 * once per binding.
 */
package com.telbelia.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsShowFragment_ViewBinding<T extends ProductsShowFragment> implements Unbinder{

  protected T target;
  /**
   * Held only so unbind can remove the click listener; tv_go_pro_manager and rl_goto_search have
   * no field on the fragment at all.
   */
  private View rlGoNextView;
  private View tvGoProManagerView;
  private View rlGotoSearchView;

  public ProductsShowFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // rl_go_next is both a field and a click target, so it is found once as a plain View and then
    // cast, and the same view serves both uses.
    View view = finder.findRequiredView(source, R.id.rl_go_next, "field 'rl_go_next' and method 'myOnclick'");
    target.rl_go_next = finder.castView(view, R.id.rl_go_next, "field 'rl_go_next'", RelativeLayout.class);
    rlGoNextView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myOnclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_pro_manager, "method 'myOnclick'");
    tvGoProManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myOnclick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goto_search, "method 'myOnclick'");
    rlGotoSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.myOnclick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of hitting null view references below.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.rl_go_next = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    rlGoNextView.setOnClickListener(null);
    rlGoNextView = null;
    tvGoProManagerView.setOnClickListener(null);
    tvGoProManagerView = null;
    rlGotoSearchView.setOnClickListener(null);
    rlGotoSearchView = null;

    this.target = null;

  }

}
