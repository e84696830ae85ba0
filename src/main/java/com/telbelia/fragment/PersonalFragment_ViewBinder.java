/*
 * Lets ButterKnife create a PersonalFragment_ViewBinding for a fragment and returns it as the
 * Unbinder that later releases those bindings.
 */
package com.telbelia.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragment_ViewBinding<>(target, finder, source);
  }
}
