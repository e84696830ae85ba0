/*
 * Builds a ServiceInfoActivity_ViewBinding for the target; the returned Unbinder later undoes that
 * binding.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceInfoActivity_ViewBinder implements ViewBinder<ServiceInfoActivity> {
  @Override public Unbinder bind(Finder finder, ServiceInfoActivity target, Object source) {
    return new ServiceInfoActivity_ViewBinding<>(target, finder, source);
  }
}
