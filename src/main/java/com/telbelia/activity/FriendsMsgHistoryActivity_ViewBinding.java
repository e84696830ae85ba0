/*
 * Fills the activity's four bound view fields from its layout and sends clicks on the return
 * button to myOnclick. unbind later nulls those fields and removes the listener, so it must run
 * once, after construction.
 */
package com.telbelia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CustomSwipeRefreshLayout;

public class FriendsMsgHistoryActivity_ViewBinding<T extends FriendsMsgHistoryActivity> implements Unbinder {
    protected T target;

    private View rlReturnView;

    public FriendsMsgHistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the activity
        // can use these fields without null checks until unbind.
        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_empty_view = finder.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'tv_empty_view'", TextView.class);
        target.swipe_refresh_layout = finder.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", CustomSwipeRefreshLayout.class);
        View view;
        view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnclick'");
        rlReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_title = null;
        target.recyclerView = null;
        target.tv_empty_view = null;
        // After this, activity code that still runs, such as a late network reply, sees
        // swipe_refresh_layout as null.
        target.swipe_refresh_layout = null;

        rlReturnView.setOnClickListener(null);
        rlReturnView = null;

        this.target = null;
    }
}
