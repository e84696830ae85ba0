/*
 * Connects the iv_return view to CollegeFragentParentActivity.myOnclick through a debouncing click
 * listener and can undo this once. No view fields are assigned, since the activity binds only this
 * one click.
 */
package com.telbelia.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class CollegeFragentParentActivity_ViewBinding<T extends CollegeFragentParentActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public CollegeFragentParentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no iv_return, rather than leaving the screen without a
    // way back.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnclick'");
    ivReturnView = view;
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
    // A second unbind throws because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
