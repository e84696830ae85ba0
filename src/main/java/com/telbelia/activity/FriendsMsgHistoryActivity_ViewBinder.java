/*
 * Lets ButterKnife bind a FriendsMsgHistoryActivity by creating a
 * FriendsMsgHistoryActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendsMsgHistoryActivity_ViewBinder implements ViewBinder<FriendsMsgHistoryActivity> {
    @Override
    public Unbinder bind(Finder finder, FriendsMsgHistoryActivity target, Object source) {
        return new FriendsMsgHistoryActivity_ViewBinding<>(target, finder, source);
    }
}
