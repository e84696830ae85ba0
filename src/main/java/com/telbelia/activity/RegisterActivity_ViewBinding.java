/*
 * Binds RegisterActivity's views and clicks. The constructor looks up each required view in
 * source, casts it into the matching activity field, and gives each of the six clickable views a
 * debouncing listener that calls myOnClick. Each clickable view is also kept in a field so that
 * unbind can detach its listener. unbind clears the activity fields, the listeners and target, and
 * may be called only once.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CircleImageView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners and drop the
   * references.
   */
  private View view2131427417;

  private View view2131427491;

  private View view2131427421;

  private View view2131427419;

  private View view2131427468;

  private View view2131427516;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is missing or of another type; the quoted text
    // names the field in that error.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'et_password'", EditText.class);
    target.et_security_code = finder.findRequiredViewAsType(source, R.id.et_security_code, "field 'et_security_code'", EditText.class);
    target.et_shared_key = finder.findRequiredViewAsType(source, R.id.et_shared_key, "field 'et_shared_key'", EditText.class);
    // A view that is both a field and a click target is found once, cast into the field, and then
    // given the listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.tv_security_get, "field 'tv_security_get' and method 'myOnClick'");
    target.tv_security_get = finder.castView(view, R.id.tv_security_get, "field 'tv_security_get'", TextView.class);
    view2131427417 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to myOnClick, which
    // routes by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.tv_show_tip = finder.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'tv_show_tip'", TextView.class);
    view = finder.findRequiredView(source, R.id.rv_user_head_image, "field 'user_head_image' and method 'myOnClick'");
    target.user_head_image = finder.castView(view, R.id.rv_user_head_image, "field 'user_head_image'", CircleImageView.class);
    view2131427491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // Click-only views have no activity field; they get only the listener.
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
    view = finder.findRequiredView(source, R.id.tv_goto_login, "method 'myOnClick'");
    view2131427468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_service_protocal, "method 'myOnClick'");
    view2131427516 = view;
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
    // Guards against a second call, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_password = null;
    target.et_security_code = null;
    target.et_shared_key = null;
    target.tv_security_get = null;
    target.tv_show_tip = null;
    target.user_head_image = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131427417.setOnClickListener(null);
    view2131427417 = null;
    view2131427491.setOnClickListener(null);
    view2131427491 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427419.setOnClickListener(null);
    view2131427419 = null;
    view2131427468.setOnClickListener(null);
    view2131427468 = null;
    view2131427516.setOnClickListener(null);
    view2131427516 = null;

    this.target = null;
  }
}
