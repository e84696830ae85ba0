/*
 * Attaches PayActivity's views from a layout source and routes two buttons' clicks to its
 * myOnClick; unbind reverses this. The constructor looks up each view by id and writes the four
 * text views straight into the activity's fields. It keeps the two button views so unbind can
 * remove their listeners. unbind clears everything and can run only once per binding.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View rlSubmitView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  public PayActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_pay_status = finder.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tv_pay_status'", TextView.class);
    target.pay_money = finder.findRequiredViewAsType(source, R.id.pay_money, "field 'pay_money'", TextView.class);
    target.service_type = finder.findRequiredViewAsType(source, R.id.service_type, "field 'service_type'", TextView.class);
    target.tv_total_moey = finder.findRequiredViewAsType(source, R.id.tv_total_moey, "field 'tv_total_moey'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    ivReturnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself.
    // This stops a fast double tap on submit from reaching myOnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
    rlSubmitView = view;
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_pay_status = null;
    target.pay_money = null;
    target.service_type = null;
    target.tv_total_moey = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;

    this.target = null;
  }
}
