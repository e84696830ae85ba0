/*
 * Fills MainActivity's content frame and bottom radio group from source. unbind clears both fields
 * and drops the target; it works once, and a second call throws IllegalStateException.
 */
package com.telbelia.activity;

import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // No click listeners are set here, so unbind has only these two fields to clear.
    target.home_content = finder.findRequiredViewAsType(source, R.id.home_content, "field 'home_content'", FrameLayout.class);
    target.rg_home_radiogroup = finder.findRequiredViewAsType(source, R.id.rg_home_radiogroup, "field 'rg_home_radiogroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.home_content = null;
    target.rg_home_radiogroup = null;

    this.target = null;
  }
}
