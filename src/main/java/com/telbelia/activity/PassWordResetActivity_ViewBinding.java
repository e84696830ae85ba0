/*
 * Fills PassWordResetActivity's view fields from source through Finder and sends clicks on five
 * views to its myOnClick. All lookups and listener setup happen in the constructor. The clickable
 * views are kept in private fields so that unbind can detach their listeners. unbind also nulls
 * every target field and works only once, because a second call throws IllegalStateException.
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

public class PassWordResetActivity_ViewBinding<T extends PassWordResetActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners; iv_return has no field on the activity and
   * exists only here.
   */
  private View rlSubmitView;
  private View tvSecurityGetView;
  private View rlSubmitByLoginedView;
  private View tvGotoLoginView;
  private View ivReturnView;

  public PassWordResetActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ll_reset_by_un_logined = finder.findRequiredViewAsType(source, R.id.ll_reset_by_un_logined, "field 'll_reset_by_un_logined'", LinearLayout.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_security_code = finder.findRequiredViewAsType(source, R.id.et_security_code, "field 'et_security_code'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Views that need both a field and a click handler are found once, then cast, so the field and
    // the listener share the same View.
    view = finder.findRequiredView(source, R.id.rl_submit, "field 'rl_submit' and method 'myOnClick'");
    target.rl_submit = finder.castView(view, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
    rlSubmitView = view;
    // Every clickable view forwards to the single myOnClick, which picks its action by the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_security_get, "field 'tv_security_get' and method 'myOnClick'");
    target.tv_security_get = finder.castView(view, R.id.tv_security_get, "field 'tv_security_get'", TextView.class);
    tvSecurityGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.ll_reset_by_logined = finder.findRequiredViewAsType(source, R.id.ll_reset_by_logined, "field 'll_reset_by_logined'", LinearLayout.class);
    target.et_old_psw = finder.findRequiredViewAsType(source, R.id.et_old_psw, "field 'et_old_psw'", EditText.class);
    target.et_new_psw = finder.findRequiredViewAsType(source, R.id.et_new_psw, "field 'et_new_psw'", EditText.class);
    target.et_new_psw_again = finder.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'et_new_psw_again'", EditText.class);
    view = finder.findRequiredView(source, R.id.rl_submit_by_logined, "field 'rl_submit_by_logined' and method 'myOnClick'");
    target.rl_submit_by_logined = finder.castView(view, R.id.rl_submit_by_logined, "field 'rl_submit_by_logined'", RelativeLayout.class);
    rlSubmitByLoginedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goto_login, "field 'tv_goto_login' and method 'myOnClick'");
    target.tv_goto_login = finder.castView(view, R.id.tv_goto_login, "field 'tv_goto_login'", TextView.class);
    tvGotoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    // Bound for its click only, so it is found without a cast and no target field is set.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    ivReturnView = view;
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
    // A null target means unbind already ran; the exception prevents clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_reset_by_un_logined = null;
    target.et_phone = null;
    target.et_security_code = null;
    target.et_password = null;
    target.rl_submit = null;
    target.tv_security_get = null;
    target.ll_reset_by_logined = null;
    target.et_old_psw = null;
    target.et_new_psw = null;
    target.et_new_psw_again = null;
    target.rl_submit_by_logined = null;
    target.tv_goto_login = null;

    // Removing listeners first means the views no longer call into target once the binding is
    // cleared.
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
    tvSecurityGetView.setOnClickListener(null);
    tvSecurityGetView = null;
    rlSubmitByLoginedView.setOnClickListener(null);
    rlSubmitByLoginedView = null;
    tvGotoLoginView.setOnClickListener(null);
    tvGotoLoginView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Clearing target makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
