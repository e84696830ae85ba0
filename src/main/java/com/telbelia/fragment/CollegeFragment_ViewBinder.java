package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife uses this to bind CollegeFragment. It just creates the binding.
 */
public final class CollegeFragment_ViewBinder implements ViewBinder<com.telbelia.fragment.CollegeFragment> {
  @Override public Unbinder bind(Finder finder, com.telbelia.fragment.CollegeFragment target, Object source) {
    return new com.telbelia.fragment.CollegeFragment_ViewBinding<>(target, finder, source);
  }
}
