/*
 * Entry point that ButterKnife uses for CollegeFragentParentActivity; it creates the binding that
 * unbind later undoes.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollegeFragentParentActivity_ViewBinder implements ViewBinder<CollegeFragentParentActivity> {
  @Override public Unbinder bind(Finder finder, CollegeFragentParentActivity target, Object source) {
    return new CollegeFragentParentActivity_ViewBinding<>(target, finder, source);
  }
}
