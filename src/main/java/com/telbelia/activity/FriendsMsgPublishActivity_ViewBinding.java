/*
 * Binds the views of FriendsMsgPublishActivity. The constructor looks up each required view in
 * source, stores it in the activity's fields, and routes clicks on four views to myOnClick through
 * debouncing listeners. The four clickable views are also kept here, because rl_return and
 * rl_submit have no activity field and unbind needs all four to remove their listeners. unbind
 * nulls the activity fields and the listeners and may run only once.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

// Generated code from Butter Knife. Do not modify!
public class FriendsMsgPublishActivity_ViewBinding<T extends FriendsMsgPublishActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  protected T target;

  private View view2131427540;

  private View view2131427447;

  private View view2131427419;

  private View view2131427541;

  public FriendsMsgPublishActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_tle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_tle'", TextView.class);
    target.tv_go_next = finder.findRequiredViewAsType(source, R.id.tv_go_next, "field 'tv_go_next'", TextView.class);
    target.iv_selected_pro = finder.findRequiredViewAsType(source, R.id.iv_selected_pro, "field 'iv_selected_pro'", ImageView.class);
    // findRequiredView followed by castView is used for views that are both fields and click
    // targets, since the raw View is needed for the listener as well.
    view = finder.findRequiredView(source, R.id.iv_go_selected_pro, "field 'iv_go_selected_pro' and method 'myOnClick'");
    target.iv_go_selected_pro = finder.castView(view, R.id.iv_go_selected_pro, "field 'iv_go_selected_pro'", ImageView.class);
    view2131427447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_go_next, "field 'rl_go_next' and method 'myOnClick'");
    target.rl_go_next = finder.castView(view, R.id.rl_go_next, "field 'rl_go_next'", RelativeLayout.class);
    view2131427541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // rl_return and rl_submit are only click targets, so they are stored here but never assigned
    // to the activity.
    view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnClick'");
    view2131427540 = view;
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
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_tle = null;
    target.tv_go_next = null;
    target.iv_selected_pro = null;
    target.iv_go_selected_pro = null;
    target.et_content = null;
    target.rl_go_next = null;

    // Removing the listeners ends the views' reference to the target, which each anonymous
    // listener holds through its captured target.
    view2131427447.setOnClickListener(null);
    view2131427447 = null;
    view2131427541.setOnClickListener(null);
    view2131427541 = null;
    view2131427540.setOnClickListener(null);
    view2131427540 = null;
    view2131427419.setOnClickListener(null);
    view2131427419 = null;

    this.target = null;
  }
}
