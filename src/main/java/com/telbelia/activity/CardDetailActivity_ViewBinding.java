/*
 * Wires CardDetailActivity's layout to the activity: the constructor finds each view id in source,
 * assigns it to the activity's package-private fields, and attaches click listeners that forward
 * to myOnClick. The six clickable views are also kept here, so unbind can detach their listeners
 * after clearing the activity's fields. A binding can be cleared only once.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

/**
 * Holds the activity until unbind sets this back to null, which is how a second unbind is
 * detected.
 */
public class CardDetailActivity_ViewBinding<T extends CardDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Raw views kept only so unbind can remove their click listeners; four of them (return, QR save,
   * contact import, how-to-use) are not fields of the activity.
   */
  private View tvGotoCardEditView;

  private View tvCopyView;

  private View ivReturnView;

  private View tvQrSaveView;

  private View tvContactInputView;

  private View tvHowToUseView;

  public CardDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails instead of returning null when the id is missing from the
    // layout or has a different view type, so the activity's fields are never left unset after
    // binding.
    target.iv_user_head_image = finder.findRequiredViewAsType(source, R.id.iv_user_head_image, "field 'iv_user_head_image'", ImageView.class);
    target.iv_icon_up = finder.findRequiredViewAsType(source, R.id.iv_icon_up, "field 'iv_icon_up'", ImageView.class);
    target.iv_icon_vip = finder.findRequiredViewAsType(source, R.id.iv_icon_vip, "field 'iv_icon_vip'", ImageView.class);
    target.iv_icon_un_vip = finder.findRequiredViewAsType(source, R.id.iv_icon_un_vip, "field 'iv_icon_un_vip'", ImageView.class);
    target.iv_icon_god = finder.findRequiredViewAsType(source, R.id.iv_icon_god, "field 'iv_icon_god'", ImageView.class);
    target.iv_wechat_qr_code = finder.findRequiredViewAsType(source, R.id.iv_wechat_qr_code, "field 'iv_wechat_qr_code'", ImageView.class);
    target.tv_user_num = finder.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.tv_wechat_num = finder.findRequiredViewAsType(source, R.id.tv_wechat_num, "field 'tv_wechat_num'", TextView.class);
    target.tv_current_city = finder.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tv_current_city'", TextView.class);
    target.tv_card_title = finder.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_card_describe = finder.findRequiredViewAsType(source, R.id.tv_card_describe, "field 'tv_card_describe'", TextView.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and the uncast view is kept for unbind.
    view = finder.findRequiredView(source, R.id.tv_goto_card_edit, "field 'tv_goto_card_edit' and method 'myOnClick'");
    target.tv_goto_card_edit = finder.castView(view, R.id.tv_goto_card_edit, "field 'tv_goto_card_edit'", TextView.class);
    tvGotoCardEditView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start two
    // activities or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'myOnClick'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // Click-only ids are found with findRequiredView and never assigned to the activity; only the
    // listener is attached.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qr_iamge_save, "method 'myOnClick'");
    tvQrSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_contact_input, "method 'myOnClick'");
    tvContactInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_how_touse, "method 'myOnClick'");
    tvHowToUseView = view;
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
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_user_head_image = null;
    target.iv_icon_up = null;
    target.iv_icon_vip = null;
    target.iv_icon_un_vip = null;
    target.iv_icon_god = null;
    target.iv_wechat_qr_code = null;
    target.tv_user_num = null;
    target.tv_wechat_num = null;
    target.tv_current_city = null;
    target.tv_card_title = null;
    target.tv_card_describe = null;
    target.tv_goto_card_edit = null;
    target.tv_user_name = null;
    target.tv_copy = null;

    // Listeners are cleared so the views no longer keep references to the activity through the
    // anonymous classes.
    tvGotoCardEditView.setOnClickListener(null);
    tvGotoCardEditView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvQrSaveView.setOnClickListener(null);
    tvQrSaveView = null;
    tvContactInputView.setOnClickListener(null);
    tvContactInputView = null;
    tvHowToUseView.setOnClickListener(null);
    tvHowToUseView = null;

    this.target = null;
  }
}
