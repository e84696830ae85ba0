/*
 * Lets ButterKnife bind a header row holder: bind builds a TitleItemViewHolder_ViewBinding, whose
 * constructor does the view lookups and whose unbind clears them.
 */
package com.telbelia.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsMsgHomeAdapter$TitleItemViewHolder_ViewBinder implements ViewBinder<FriendsMsgHomeAdapter.TitleItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendsMsgHomeAdapter.TitleItemViewHolder target,
      Object source) {
    return new FriendsMsgHomeAdapter$TitleItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
