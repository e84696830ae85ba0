/*
 * Binds a WXBindToPhoneActivity's four input fields and security-code button, and routes clicks on
 * three views through debouncing listeners to myOnClick. The constructor must find every view or
 * fail. unbind nulls the target's fields, detaches the listeners and can run once; a second call
 * throws IllegalStateException.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class WXBindToPhoneActivity_ViewBinding<T extends WXBindToPhoneActivity> implements Unbinder {
  protected T target;

  private View view2131427417;

  private View view2131427421;

  private View view2131427419;

  public WXBindToPhoneActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // tv_security_get is both a field and a click target, so it is looked up once and cast. The
    // same view then gets the listener.
    view = finder.findRequiredView(source, R.id.tv_security_get, "field 'tv_security_get' and method 'myOnClick'");
    target.tv_security_get = finder.castView(view, R.id.tv_security_get, "field 'tv_security_get'", TextView.class);
    view2131427417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // The four input fields are only read by the activity, so they get no listeners.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'et_password'", EditText.class);
    target.et_security_code = finder.findRequiredViewAsType(source, R.id.et_security_code, "field 'et_security_code'", EditText.class);
    target.et_shared_key = finder.findRequiredViewAsType(source, R.id.et_shared_key, "field 'et_shared_key'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
    view2131427419 = view;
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

    target.tv_security_get = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_security_code = null;
    target.et_shared_key = null;

    // Detaching each listener drops the reference from the view back to the target. The view
    // fields are then nulled so the views are not held either.
    view2131427417.setOnClickListener(null);
    view2131427417 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427419.setOnClickListener(null);
    view2131427419 = null;

    this.target = null;
  }
}
