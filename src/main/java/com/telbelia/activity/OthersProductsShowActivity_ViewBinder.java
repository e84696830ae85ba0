/*
 * Gives ButterKnife a binder for OthersProductsShowActivity: bind returns a new
 * OthersProductsShowActivity_ViewBinding, which fills the target's views and serves as its
 * Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OthersProductsShowActivity_ViewBinder implements ViewBinder<OthersProductsShowActivity> {
  @Override
  public Unbinder bind(Finder finder, OthersProductsShowActivity target, Object source) {
    return new OthersProductsShowActivity_ViewBinding<>(target, finder, source);
  }
}
