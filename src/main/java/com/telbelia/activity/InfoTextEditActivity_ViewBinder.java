/*
 * Factory that Butter Knife calls to bind an InfoTextEditActivity; it returns an
 * InfoTextEditActivity_ViewBinding that holds the views until unbind.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class InfoTextEditActivity_ViewBinder implements ViewBinder<InfoTextEditActivity> {
  @Override public Unbinder bind(Finder finder, InfoTextEditActivity target, Object source) {
    return new InfoTextEditActivity_ViewBinding<>(target, finder, source);
  }
}
