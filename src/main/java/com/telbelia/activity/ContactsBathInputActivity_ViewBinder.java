/*
 * ButterKnife binder whose bind call returns a new ContactsBathInputActivity_ViewBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactsBathInputActivity_ViewBinder implements ViewBinder<ContactsBathInputActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactsBathInputActivity target, Object source) {
    return new ContactsBathInputActivity_ViewBinding<>(target, finder, source);
  }
}
