/*
 * Entry point that ButterKnife uses for CardDetailActivity; it creates the binding whose unbind
 * undoes it.
 */
package com.telbelia.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardDetailActivity_ViewBinder implements ViewBinder<CardDetailActivity> {
  @Override public Unbinder bind(Finder finder, CardDetailActivity target, Object source) {
    return new CardDetailActivity_ViewBinding<>(target, finder, source);
  }
}
