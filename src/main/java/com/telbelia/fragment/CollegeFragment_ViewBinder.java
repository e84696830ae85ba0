/*
 * Lets ButterKnife bind a CollegeFragment by handing the target, finder and source to a new
 * CollegeFragment_ViewBinding.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollegeFragment_ViewBinder implements ViewBinder<CollegeFragment> {
  @Override public Unbinder bind(Finder finder, CollegeFragment target, Object source) {
    return new CollegeFragment_ViewBinding<>(target, finder, source);
  }
}
