/*
 * Builds a ShareImagePreviewActivity_ViewBinding for the target, and the returned Unbinder later
 * releases that binding.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareImagePreviewActivity_ViewBinder implements ViewBinder<ShareImagePreviewActivity> {
  @Override public Unbinder bind(Finder finder, ShareImagePreviewActivity target, Object source) {
    return new ShareImagePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
