/*
 * Hands ButterKnife a HomeFragment_ViewBinding for each bind call, which binds the given target's
 * views from source.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeFragment_ViewBinder implements ViewBinder<HomeFragment> {
    @Override
    public Unbinder bind(Finder finder, HomeFragment target, Object source) {
        return new HomeFragment_ViewBinding<>(target, finder, source);
    }
}
