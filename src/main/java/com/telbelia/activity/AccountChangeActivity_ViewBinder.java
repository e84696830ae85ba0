/*
 * Gives ButterKnife a factory that binds an AccountChangeActivity by creating its
 * AccountChangeActivity_ViewBinding, which does the view lookups and click wiring.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * * Description: ButterKnife ViewBinder
 */

public final class AccountChangeActivity_ViewBinder implements ViewBinder<AccountChangeActivity> {
    @Override
    public Unbinder bind(Finder finder, AccountChangeActivity target, Object source) {
        return new AccountChangeActivity_ViewBinding<>(target, finder, source);
    }
}
