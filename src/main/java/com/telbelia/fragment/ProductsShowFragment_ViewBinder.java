/*
 * Hands ButterKnife's bind call for ProductsShowFragment to a new ProductsShowFragment_ViewBinding
 * built from the target, finder and source, and returns it as the Unbinder.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsShowFragment_ViewBinder implements ViewBinder<ProductsShowFragment>{

  @Override
  public Unbinder bind(Finder finder, ProductsShowFragment target, Object source) {
    return new ProductsShowFragment_ViewBinding<>(target, finder, source);
  }
}
