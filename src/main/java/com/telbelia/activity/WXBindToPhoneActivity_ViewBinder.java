/*
 * Creates a WXBindToPhoneActivity_ViewBinding for the target and source; the returned Unbinder
 * later releases those bindings.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WXBindToPhoneActivity_ViewBinder implements ViewBinder<WXBindToPhoneActivity> {
  @Override public Unbinder bind(Finder finder, WXBindToPhoneActivity target, Object source) {
    return new WXBindToPhoneActivity_ViewBinding<>(target, finder, source);
  }
}
