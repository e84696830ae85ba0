/*
 * Supplies ButterKnife's ViewBinder for ProductsManagerActivity. bind builds a
 * ProductsManagerActivity_ViewBinding that wires the target's views, and returns it as the
 * Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsManagerActivity_ViewBinder implements ViewBinder<ProductsManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductsManagerActivity target, Object source) {

    return new ProductsManagerActivity_ViewBinding<>(target, finder, source);
  }
}
