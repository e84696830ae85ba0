/*
 * Hands ButterKnife's bind call for ProductsItemsShowFragment to a new
 * ProductsItemsShowFragment_ViewBinding built from the target, finder and source, and returns it
 * as the Unbinder.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsItemsShowFragment_ViewBinder implements ViewBinder<ProductsItemsShowFragment>{

  @Override
  public Unbinder bind(Finder finder, ProductsItemsShowFragment target, Object source) {
    return new ProductsItemsShowFragment_ViewBinding<>(target, finder, source);
  }
}
