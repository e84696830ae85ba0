/*
 * Supplies ButterKnife's ViewBinder for ProductsSearchActivity. bind returns a new
 * ProductsSearchActivity_ViewBinding for the target, as its Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsSearchActivity_ViewBinder implements ViewBinder<ProductsSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductsSearchActivity target, Object source) {

    return new ProductsSearchActivity_ViewBinding<>(target, finder, source);
  }
}
