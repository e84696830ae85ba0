/*
 * Connects ProductsSearchActivity to its layout. The constructor binds et_key_str and routes
 * clicks on iv_return and tv_goSearch to myOnClick. unbind nulls the field and removes both
 * listeners. The click views are held only so unbind can reach them.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsSearchActivity_ViewBinding<T extends ProductsSearchActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View tvGoSearchView;

  public ProductsSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_key_str = finder.findRequiredViewAsType(source, R.id.et_key_str, "field 'et_key_str'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    ivReturnView = view;
    // Both debounced listeners forward the tapped view to myOnClick, which tells return from
    // search by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goSearch, "method 'myOnClick'");
    tvGoSearchView = view;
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
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_key_str = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvGoSearchView.setOnClickListener(null);
    tvGoSearchView = null;

    this.target = null;
  }
}
