/*
 * Butter Knife entry point for PrivilegeGodFragment: bind returns a new binding object, which
 * fills the fragment's view fields when built and clears them through unbind.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public final class PrivilegeGodFragment_ViewBinder implements ViewBinder<PrivilegeGodFragment> {
  @Override
  public Unbinder bind(Finder finder, PrivilegeGodFragment target, Object source) {
    return new PrivilegeGodFragment_ViewBinding<>(target, finder, source);
  }
}
