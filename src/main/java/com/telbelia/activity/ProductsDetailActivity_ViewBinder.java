/*
 * Gives ButterKnife the factory for ProductsDetailActivity: bind builds a
 * ProductsDetailActivity_ViewBinding for the target, which does the lookups and listener wiring
 * and is returned as its Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsDetailActivity_ViewBinder implements ViewBinder<ProductsDetailActivity> {
  @Override public Unbinder bind(Finder finder, ProductsDetailActivity target, Object source) {
    return new ProductsDetailActivity_ViewBinding<>(target, finder, source);
  }
}
