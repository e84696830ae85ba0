/*
 * Binds the title and input fields of InfoTextEditActivity and sends clicks on rl_submit and
 * iv_return to myOnclick through debouncing listeners. Those two views are not activity fields, so
 * they are kept here for unbind. unbind clears the fields, detaches both listeners and throws if
 * called twice.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

// Generated code from Butter Knife. Do not modify!
public class InfoTextEditActivity_ViewBinding<T extends InfoTextEditActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View view2131427419;

  private View view2131427421;

  public InfoTextEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_info = finder.findRequiredViewAsType(source, R.id.et_info, "field 'et_info'", EditText.class);
    // The description string appears only in the error Butter Knife raises when the view is
    // missing from source.
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnclick'");
    view2131427419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnclick'");
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.et_info = null;

    view2131427419.setOnClickListener(null);
    view2131427419 = null;
    view2131427421.setOnClickListener(null);
    view2131427421 = null;

    this.target = null;
  }
}
