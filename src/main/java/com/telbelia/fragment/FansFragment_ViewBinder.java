/*
 * Gives ButterKnife a FansFragment_ViewBinding built from the target fragment, finder and source
 * whenever a FansFragment is bound.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FansFragment_ViewBinder implements ViewBinder<FansFragment> {
  @Override
  public Unbinder bind(Finder finder, FansFragment target, Object source) {
    return new FansFragment_ViewBinding<>(target, finder, source);
  }
}
