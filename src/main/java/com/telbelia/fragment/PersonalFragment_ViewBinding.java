/*
 * Connects a PersonalFragment's view fields and its myOnClick handler to views in its layout, and
 * undoes both in unbind. The constructor looks up each view through the Finder and casts it to the
 * field type. For the nine clickable views it installs a DebouncingOnClickListener that forwards
 * to target.myOnClick. Clickable views are also kept in their own fields here so unbind can later
 * detach their listeners. unbind clears the fragment's fields, removes those listeners, then drops
 * target, so a second call throws.
 */
package com.telbelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CircleImageView;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * The fragment being filled in; becoming null is what unbind uses to detect a repeat call.
   */
  protected T target;

  /**
   * These fields only keep the clickable views so unbind can remove their listeners; two of them
   * are also assigned to fields on the target.
   */
  private View view2131427571;

  private View view2131427592;

  private View view2131427564;

  private View view2131427577;

  private View view2131427580;

  private View view2131427574;

  private View view2131427583;

  private View view2131427586;

  private View view2131427589;

  public PersonalFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is required, and the quoted text is the description the Finder uses when
    // reporting a missing or wrongly typed view.
    target.iv_user_head_image = finder.findRequiredViewAsType(source, R.id.iv_user_head_image, "field 'iv_user_head_image'", CircleImageView.class);
    target.iv_up_icon = finder.findRequiredViewAsType(source, R.id.iv_up_icon, "field 'iv_up_icon'", ImageView.class);
    target.iv_vip_icon = finder.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'iv_vip_icon'", ImageView.class);
    target.iv_god_icon = finder.findRequiredViewAsType(source, R.id.iv_god_icon, "field 'iv_god_icon'", ImageView.class);
    target.iv_un_vip_icon = finder.findRequiredViewAsType(source, R.id.iv_un_vip_icon, "field 'iv_un_vip_icon'", ImageView.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_id = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_remain_input_num = finder.findRequiredViewAsType(source, R.id.tv_remain_input_num, "field 'tv_remain_input_num'", TextView.class);
    target.tv_free_up_point = finder.findRequiredViewAsType(source, R.id.tv_free_up_point, "field 'tv_free_up_point'", TextView.class);
    // A view that is both a field and a click target is looked up once; castView then assigns that
    // same view to the field.
    view = finder.findRequiredView(source, R.id.tv_goto_vip, "field 'tv_goto_vip' and method 'myOnClick'");
    target.tv_goto_vip = finder.castView(view, R.id.tv_goto_vip, "field 'tv_goto_vip'", TextView.class);
    view2131427571 = view;
    // The listener only forwards to myOnClick, which dispatches on the view id, so every click
    // target here can share the same body.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.tv_god_vality = finder.findRequiredViewAsType(source, R.id.tv_god_vality, "field 'tv_god_vality'", TextView.class);
    target.tv_vip_vality = finder.findRequiredViewAsType(source, R.id.tv_vip_vality, "field 'tv_vip_vality'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_log_out, "field 'rl_log_out' and method 'myOnClick'");
    target.rl_log_out = finder.castView(view, R.id.rl_log_out, "field 'rl_log_out'", RelativeLayout.class);
    view2131427592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // The title row and the rows below have no field on the fragment; the reference kept here is
    // the only one, and it exists for unbind.
    view = finder.findRequiredView(source, R.id.ll_personl_title, "method 'myOnClick'");
    view2131427564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_card, "method 'myOnClick'");
    view2131427577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_info, "method 'myOnClick'");
    view2131427580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_goto_service, "method 'myOnClick'");
    view2131427574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_publish, "method 'myOnClick'");
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_how_to_use, "method 'myOnClick'");
    view2131427586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_contacts_service, "method 'myOnClick'");
    view2131427589 = view;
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
    // target is cleared at the end of unbind, so a second call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields drops its references to views of the layout being torn down.
    target.iv_user_head_image = null;
    target.iv_up_icon = null;
    target.iv_vip_icon = null;
    target.iv_god_icon = null;
    target.iv_un_vip_icon = null;
    target.tv_user_name = null;
    target.tv_id = null;
    target.tv_remain_input_num = null;
    target.tv_free_up_point = null;
    target.tv_goto_vip = null;
    target.tv_god_vality = null;
    target.tv_vip_vality = null;
    target.rl_log_out = null;

    // Removing each listener drops the path from the view back to the fragment through the
    // anonymous listener.
    view2131427571.setOnClickListener(null);
    view2131427571 = null;
    view2131427592.setOnClickListener(null);
    view2131427592 = null;
    view2131427564.setOnClickListener(null);
    view2131427564 = null;
    view2131427577.setOnClickListener(null);
    view2131427577 = null;
    view2131427580.setOnClickListener(null);
    view2131427580 = null;
    view2131427574.setOnClickListener(null);
    view2131427574 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427589.setOnClickListener(null);
    view2131427589 = null;

    // Cleared last so that the guard at the top of unbind catches any later call.
    this.target = null;
  }
}
