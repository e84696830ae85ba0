/*
 * Butter Knife entry point that, for a FreiendsMsgAdapter row holder, creates the binding object
 * that fills the holder's view fields from the given source.
 */
package com.telbelia.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreiendsMsgAdapter$ItemViewHolder_ViewBinder implements ViewBinder<FreiendsMsgAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FreiendsMsgAdapter.ItemViewHolder target, Object source) {
    return new FreiendsMsgAdapter$ItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
