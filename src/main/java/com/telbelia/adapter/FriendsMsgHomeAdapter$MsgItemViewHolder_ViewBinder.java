/*
 * Maps a message row holder to its ButterKnife binding: bind builds a
 * FriendsMsgHomeAdapter$MsgItemViewHolder_ViewBinding, which fills the holder's view fields from
 * source.
 */
package com.telbelia.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsMsgHomeAdapter$MsgItemViewHolder_ViewBinder implements ViewBinder<FriendsMsgHomeAdapter.MsgItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FriendsMsgHomeAdapter.MsgItemViewHolder target,
      Object source) {
    return new FriendsMsgHomeAdapter$MsgItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
