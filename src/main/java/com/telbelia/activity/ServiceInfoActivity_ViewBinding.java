/*
 * Fills ServiceInfoActivity's view fields and sends clicks on five views to myOnClick. The
 * constructor looks up each id in source through finder, casts to the field type where there is a
 * field, and keeps every clicked view so that unbind can detach its listener. unbind works once
 * only, because clearing target is its last step.
 */
package com.telbelia.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.ViewPagerIndicator;

public class ServiceInfoActivity_ViewBinding<T extends ServiceInfoActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of these view fields keeps one clicked view, kept only so unbind can remove its listener.
   */
  private View view2131427517;

  private View view2131427518;

  private View view2131427519;

  private View view2131427421;

  private View view2131427526;

  /**
   * target is final so the anonymous listeners can reach it. Every listener forwards the clicked
   * view, and myOnClick switches on its id.
   */
  public ServiceInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.vp_service = finder.findRequiredViewAsType(source, R.id.vp_service, "field 'vp_service'", ViewPager.class);
    // A required lookup throws if the id is missing from source, and the text names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.tv_privilege_up, "field 'tv_privilege_up' and method 'myOnClick'");
    target.tv_privilege_up = finder.castView(view, R.id.tv_privilege_up, "field 'tv_privilege_up'", TextView.class);
    view2131427517 = view;
    // Butterknife's debouncing listener drops a repeat click that arrives before the earlier one
    // has been handled, so a double tap cannot run myOnClick twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privilege_vip, "field 'tv_privilege_vip' and method 'myOnClick'");
    target.tv_privilege_vip = finder.castView(view, R.id.tv_privilege_vip, "field 'tv_privilege_vip'", TextView.class);
    view2131427518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privilege_god, "field 'tv_privilege_god' and method 'myOnClick'");
    target.tv_privilege_god = finder.castView(view, R.id.tv_privilege_god, "field 'tv_privilege_god'", TextView.class);
    view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.indicator = finder.findRequiredViewAsType(source, R.id.m_indicator, "field 'indicator'", ViewPagerIndicator.class);
    target.tv_service_num_money = finder.findRequiredViewAsType(source, R.id.tv_service_num_money, "field 'tv_service_num_money'", TextView.class);
    target.tv_service_introduce = finder.findRequiredViewAsType(source, R.id.tv_service_introduce, "field 'tv_service_introduce'", TextView.class);
    // iv_return has no field, so it is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_pay, "method 'myOnClick'");
    view2131427526 = view;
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
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_service = null;
    target.tv_privilege_up = null;
    target.tv_privilege_vip = null;
    target.tv_privilege_god = null;
    target.indicator = null;
    target.tv_service_num_money = null;
    target.tv_service_introduce = null;

    // Removing the listeners drops the references the views hold to target through the anonymous
    // classes.
    view2131427517.setOnClickListener(null);
    view2131427517 = null;
    view2131427518.setOnClickListener(null);
    view2131427518 = null;
    view2131427519.setOnClickListener(null);
    view2131427519 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427526.setOnClickListener(null);
    view2131427526 = null;

    this.target = null;
  }
}
