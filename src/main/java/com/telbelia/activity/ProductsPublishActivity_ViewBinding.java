/*
 * Connects ProductsPublishActivity to its layout. The constructor fills seven view fields of the
 * activity and routes clicks on tv_go_next, rl_return and rl_submit to its myOnClick. unbind nulls
 * those fields and detaches those listeners. tv_go_next is both a field and a click source, so it
 * is looked up once, used for the listener, and cast for the field.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsPublishActivity_ViewBinding<T extends ProductsPublishActivity> implements Unbinder {
  protected T target;

  private View tvGoNextView;

  private View rlReturnView;

  private View rlSubmitView;

  public ProductsPublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_go_next, "field 'tv_go_next' and method 'myOnClick'");
    // castView throws IllegalStateException naming the field if the found view is not a TextView.
    target.tv_go_next = finder.castView(view, R.id.tv_go_next, "field 'tv_go_next'", TextView.class);
    // Holds the raw view so unbind can still clear its listener after target.tv_go_next has been
    // set to null.
    tvGoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.ll_iamges_selected = finder.findRequiredViewAsType(source, R.id.ll_iamges_selected, "field 'll_iamges_selected'", LinearLayout.class);
    target.et_pro_title = finder.findRequiredViewAsType(source, R.id.et_pro_title, "field 'et_pro_title'", EditText.class);
    target.et_pro_about = finder.findRequiredViewAsType(source, R.id.et_pro_about, "field 'et_pro_about'", EditText.class);
    target.et_pro_describe = finder.findRequiredViewAsType(source, R.id.et_pro_describe, "field 'et_pro_describe'", EditText.class);
    // rl_go_next is bound only as a field and gets no click route, unlike tv_go_next.
    target.rl_go_next = finder.findRequiredViewAsType(source, R.id.rl_go_next, "field 'rl_go_next'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnClick'");
    rlReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
    rlSubmitView = view;
    // Each of the three listeners passes the clicked view p0, so the single myOnClick receives
    // which view was tapped.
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
    // Guards against a repeated unbind, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_go_next = null;
    target.ll_iamges_selected = null;
    target.et_pro_title = null;
    target.et_pro_about = null;
    target.et_pro_describe = null;
    target.rl_go_next = null;

    // Listeners are cleared before the view references are dropped, so the views stop calling into
    // the activity once unbinding is done.
    tvGoNextView.setOnClickListener(null);
    tvGoNextView = null;
    rlReturnView.setOnClickListener(null);
    rlReturnView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;

    this.target = null;
  }
}
