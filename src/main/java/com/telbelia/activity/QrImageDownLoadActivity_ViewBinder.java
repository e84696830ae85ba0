/*
 * Supplies ButterKnife's ViewBinder for QrImageDownLoadActivity. bind returns a
 * QrImageDownLoadActivity_ViewBinding for the target, as its Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QrImageDownLoadActivity_ViewBinder implements ViewBinder<QrImageDownLoadActivity> {
  @Override
  public Unbinder bind(Finder finder, QrImageDownLoadActivity target, Object source) {

    return new QrImageDownLoadActivity_ViewBinding<>(target, finder, source);
  }
}
