/*
 * Gives ButterKnife a factory for PassWordResetActivity: bind wraps target, finder and source in a
 * new PassWordResetActivity_ViewBinding.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PassWordResetActivity_ViewBinder implements ViewBinder<PassWordResetActivity> {
  @Override public Unbinder bind(Finder finder, PassWordResetActivity target, Object source) {
    return new PassWordResetActivity_ViewBinding<>(target, finder, source);
  }
}
