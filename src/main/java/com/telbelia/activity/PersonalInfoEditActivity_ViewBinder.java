/*
 * Gives ButterKnife the factory for PersonalInfoEditActivity: bind builds the binding object that
 * wires views and click handlers into the target and returns it as the Unbinder.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalInfoEditActivity_ViewBinder implements ViewBinder<PersonalInfoEditActivity> {
  @Override public Unbinder bind(Finder finder, PersonalInfoEditActivity target, Object source) {
    return new PersonalInfoEditActivity_ViewBinding<>(target, finder, source);
  }
}
