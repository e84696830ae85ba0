/*
 * Connects a ContactsBathInputActivity to its inflated layout. The constructor looks up the table
 * RecyclerView and stores it in the activity. It then finds five clickable views and routes each
 * click to the activity's myOnClick, passing the tapped view. The clickable views are kept in
 * fields so that unbind, which must run after the constructor and only once, can detach their
 * listeners and drop every reference.
 */
package com.telbelia.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ContactsBathInputActivity_ViewBinding<T extends ContactsBathInputActivity> implements Unbinder {
    protected T target;

    private View rlInputContractsView;
    private View rlInputContractsDeleteView;
    private View ivReturnView;
    private View llDataRefreshView;
    private View tvGotoHowUseView;

    public ContactsBathInputActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws instead of returning null when the layout lacks the id or
        // the view has another type, so every binding below can assume a non-null view.
        target.recyclerView_contracts_input = finder.findRequiredViewAsType(source, R.id.rv_contracts_input_table, "field 'recyclerView_contracts_input'", RecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.rl_input_contracts, "method 'myOnClick'");
        rlInputContractsView = view;
        // A DebouncingOnClickListener ignores a click that arrives before its re-enable, which it
        // posts to the main thread after the previous click, has run, so a quick double tap
        // reaches myOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_input_contracts_delete, "method 'myOnClick'");
        rlInputContractsDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
        ivReturnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_data_refresh, "method 'myOnClick'");
        llDataRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_goto_how_use, "method 'myOnClick'");
        tvGotoHowUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, since the view fields below are already
        // null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView_contracts_input = null;

        // Removing each listener stops the views from keeping the activity reachable through the
        // anonymous listeners, which capture target.
        rlInputContractsView.setOnClickListener(null);
        rlInputContractsView = null;
        rlInputContractsDeleteView.setOnClickListener(null);
        rlInputContractsDeleteView = null;
        ivReturnView.setOnClickListener(null);
        ivReturnView = null;
        llDataRefreshView.setOnClickListener(null);
        llDataRefreshView = null;
        tvGotoHowUseView.setOnClickListener(null);
        tvGotoHowUseView = null;

        this.target = null;
    }
}
