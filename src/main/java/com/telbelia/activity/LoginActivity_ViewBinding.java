/*
 * Connects LoginActivity's views from source to the target. The two edit fields are assigned
 * directly, and five clickable views are looked up, kept, and given listeners that all call the
 * target's single onClick, which must tell them apart by the view it receives. unbind removes
 * those listeners, nulls the fields and drops the target, so it works once; a second call throws
 * IllegalStateException.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View rlSubmitView;

  private View ivReturnView;

  private View tvGotoRegisterView;

  private View tvGotoResetPswView;

  private View ivGotoWechatLoginedView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The layout ids differ from the field names: ed_phone fills et_phone and ed_password fills
    // et_password. A required lookup fails at once when the id is missing or has the wrong type,
    // and the quoted description names the field in that error.
    target.et_phone = finder.findRequiredViewAsType(source, R.id.ed_phone, "field 'et_phone'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.ed_password, "field 'et_password'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'onClick'");
    // Each clickable view is kept in a field so unbind can clear its listener later.
    rlSubmitView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run once
    // after an accepted click, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_register, "method 'onClick'");
    tvGotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_reset_psw, "method 'onClick'");
    tvGotoResetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_goto_wechat_logined, "method 'onClick'");
    ivGotoWechatLoginedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, which makes a repeated unbind an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_password = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous listeners that point back to the target.
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvGotoRegisterView.setOnClickListener(null);
    tvGotoRegisterView = null;
    tvGotoResetPswView.setOnClickListener(null);
    tvGotoResetPswView = null;
    ivGotoWechatLoginedView.setOnClickListener(null);
    ivGotoWechatLoginedView = null;

    this.target = null;
  }
}
