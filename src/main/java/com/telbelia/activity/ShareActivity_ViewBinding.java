/*
 * Fills ShareActivity's two counter fields and sends clicks on rl_submit and iv_return to
 * myOnClick. It keeps both clicked views so unbind can clear their listeners. unbind nulls the
 * fields and listeners, then target, so a second call hits the IllegalStateException guard.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  private View view2131427419;

  private View view2131427421;

  public ShareActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_input_num_increase = finder.findRequiredViewAsType(source, R.id.tv_input_num_increase, "field 'tv_input_num_increase'", TextView.class);
    target.tv_free_up_point_increase = finder.findRequiredViewAsType(source, R.id.tv_free_up_point_increase, "field 'tv_free_up_point_increase'", TextView.class);
    // rl_submit and iv_return have no fields and are looked up only so their clicks can be wired.
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
    view2131427419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_input_num_increase = null;
    target.tv_free_up_point_increase = null;

    view2131427419.setOnClickListener(null);
    view2131427419 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;

    this.target = null;
  }
}
