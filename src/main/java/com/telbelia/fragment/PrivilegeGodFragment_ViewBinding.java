/*
 * Fills PrivilegeGodFragment's two view fields by looking up required views of the given ids and
 * types in the source, and sets them back to null on unbind.
 */
package com.telbelia.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;

// Generated code from Butter Knife. Do not modify!
public class PrivilegeGodFragment_ViewBinding<T extends PrivilegeGodFragment> implements Unbinder {
  protected T target;

  public PrivilegeGodFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv_service_up = finder.findRequiredViewAsType(source, R.id.rv_service_up, "field 'rv_service_up'", RecyclerView.class);
    target.tv_empty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_service_up = null;
    target.tv_empty = null;

    this.target = null;
  }
}
