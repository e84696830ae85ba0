/*
 * Connects OthersProductsShowActivity to its layout. The constructor stores tv_title in the
 * activity's field and sends rl_return clicks to myOnClick through a debouncing listener. unbind
 * undoes both steps and clears target, so a second unbind throws IllegalStateException.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class OthersProductsShowActivity_ViewBinding<T extends OthersProductsShowActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View rlReturnView;

  public OthersProductsShowActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The text names the bound method for the error raised when rl_return is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnClick'");
    rlReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;

    rlReturnView.setOnClickListener(null);
    rlReturnView = null;

    this.target = null;
  }
}
