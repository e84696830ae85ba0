/*
 * Looks up the activity's views by id, assigns them to its fields and routes clicks on three views
 * to myOnClick; unbind reverses all of it.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

/**
 * * Description: ButterKnife ViewBinding
 */

public class AccountChangeActivity_ViewBinding<T extends AccountChangeActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept so unbind can remove the listeners set on them.
     */
    private View securityGetView;
    private View returnView;
    private View submitView;

    public AccountChangeActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_security_code = finder.findRequiredViewAsType(source, R.id.et_security_code, "field 'et_security_code'", EditText.class);
        View view;
        // tv_security_get is both a bound field and a click source, so the view is found once and
        // then cast for the field.
        view = finder.findRequiredView(source, R.id.tv_security_get, "field 'tv_security_get' and method 'myOnClick'");
        target.tv_security_get = finder.castView(view, R.id.tv_security_get, "field 'tv_security_get'", TextView.class);
        securityGetView = view;
        // DebouncingOnClickListener forwards taps to myOnClick, which tells the three sources
        // apart by view id.
        securityGetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });


        // rl_return and rl_submit only get click handlers; the activity has no fields for them.
        view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnClick'");
        returnView = view;
        returnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are nulled and listeners removed so the binding holds no views and the views no
        // longer call into the activity.
        target.tv_title = null;
        target.et_phone = null;
        target.et_security_code = null;
        target.tv_security_get = null;

        securityGetView.setOnClickListener(null);
        securityGetView = null;
        returnView.setOnClickListener(null);
        returnView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
