/*
 * Factory that Butter Knife calls to bind a FriendsMsgPublishActivity; it returns a new
 * FriendsMsgPublishActivity_ViewBinding, whose unbind later releases the views.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class FriendsMsgPublishActivity_ViewBinder implements ViewBinder<FriendsMsgPublishActivity> {
  @Override public Unbinder bind(Finder finder, FriendsMsgPublishActivity target, Object source) {
    return new FriendsMsgPublishActivity_ViewBinding<>(target, finder, source);
  }
}
