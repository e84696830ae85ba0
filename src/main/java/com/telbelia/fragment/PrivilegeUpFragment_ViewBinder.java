/*
 * Butter Knife entry point for PrivilegeUpFragment: bind returns a new binding object, which fills
 * the fragment's view fields when built and clears them through unbind.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class PrivilegeUpFragment_ViewBinder implements ViewBinder<PrivilegeUpFragment> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeUpFragment target, Object source) {
    return new PrivilegeUpFragment_ViewBinding<>(target, finder, source);
  }
}
