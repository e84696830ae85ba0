/*
 * Creates a PersonalCardEditActivity_ViewBinding for the given activity and source and returns it
 * as the Unbinder that clears those bindings.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalCardEditActivity_ViewBinder implements ViewBinder<PersonalCardEditActivity> {
  @Override public Unbinder bind(Finder finder, PersonalCardEditActivity target, Object source) {
    return new PersonalCardEditActivity_ViewBinding<>(target, finder, source);
  }
}
