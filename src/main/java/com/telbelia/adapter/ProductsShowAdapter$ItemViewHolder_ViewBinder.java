/*
 * Gives ButterKnife a factory for ProductsShowAdapter item holders: bind hands the target, finder
 * and source to a new ItemViewHolder_ViewBinding, which does the view lookups.
 */
package com.telbelia.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductsShowAdapter$ItemViewHolder_ViewBinder implements ViewBinder<ProductsShowAdapter.ItemViewHolder> {
  @Override public Unbinder bind(Finder finder, ProductsShowAdapter.ItemViewHolder target, Object source) {
    return new ProductsShowAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
