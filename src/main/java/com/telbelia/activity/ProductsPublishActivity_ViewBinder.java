/*
 * Supplies ButterKnife's ViewBinder for ProductsPublishActivity. bind creates a
 * ProductsPublishActivity_ViewBinding that wires the target, and returns it as the Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsPublishActivity_ViewBinder implements ViewBinder<ProductsPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductsPublishActivity target, Object source) {

    return new ProductsPublishActivity_ViewBinding<>(target, finder, source);
  }
}
