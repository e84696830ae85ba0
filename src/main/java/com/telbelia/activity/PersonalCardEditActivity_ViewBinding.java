/*
 * Connects PersonalCardEditActivity's layout to its fields and its click handler. The constructor
 * looks up each required view from the source and stores it on the activity. For five views it
 * also attaches a listener that forwards clicks to myOnClick, and it keeps those five views so
 * unbind can detach them. unbind reverses all of this and can run only once.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class PersonalCardEditActivity_ViewBinding<T extends PersonalCardEditActivity> implements Unbinder {
  protected T target;

  private View view2131427481;

  private View view2131427484;

  private View view2131427487;

  private View view2131427421;

  private View view2131427419;

  /**
   * If a required view is missing, findRequiredView or findRequiredViewAsType throws, and the
   * given description appears in the message.
   */
  public PersonalCardEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The QR image and the address label are stored as fields and also made clickable; the other
    // three clickable views are kept only in this class.
    view = finder.findRequiredView(source, R.id.iv_wechat_qr_code_image, "field 'iv_wechat_qr_code_image' and method 'myOnClick'");
    target.iv_wechat_qr_code_image = finder.castView(view, R.id.iv_wechat_qr_code_image, "field 'iv_wechat_qr_code_image'", ImageView.class);
    view2131427481 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards to
    // myOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addr_picker, "field 'tv_addr_picker' and method 'myOnClick'");
    target.tv_addr_picker = finder.castView(view, R.id.tv_addr_picker, "field 'tv_addr_picker'", TextView.class);
    view2131427487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // These views are bound as fields only and get no click listener.
    target.tv_user_gender = finder.findRequiredViewAsType(source, R.id.tv_user_gender, "field 'tv_user_gender'", TextView.class);
    target.et_card_title = finder.findRequiredViewAsType(source, R.id.et_card_title, "field 'et_card_title'", EditText.class);
    target.et_card_describe = finder.findRequiredViewAsType(source, R.id.et_card_describe, "field 'et_card_describe'", EditText.class);
    target.et_user_name = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_wechat = finder.findRequiredViewAsType(source, R.id.et_user_wechat, "field 'et_user_wechat'", EditText.class);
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
    view = finder.findRequiredView(source, R.id.rl_user_gender, "method 'myOnClick'");
    view2131427484 = view;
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
    // target is set to null at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared first; then each stored view drops its listener, so the
    // views no longer hold listeners that reference the activity.
    target.iv_wechat_qr_code_image = null;
    target.tv_addr_picker = null;
    target.tv_user_gender = null;
    target.et_card_title = null;
    target.et_card_describe = null;
    target.et_user_name = null;
    target.et_user_wechat = null;

    view2131427481.setOnClickListener(null);
    view2131427481 = null;
    view2131427487.setOnClickListener(null);
    view2131427487 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427419.setOnClickListener(null);
    view2131427419 = null;
    view2131427484.setOnClickListener(null);
    view2131427484 = null;

    this.target = null;
  }
}
