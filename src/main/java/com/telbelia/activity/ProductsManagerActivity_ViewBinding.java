/*
 * Connects ProductsManagerActivity to its layout. The constructor looks up tv_title and fl_content
 * into the activity's fields, and routes clicks on rl_go_publish_pro and rl_return to myOnClick.
 * unbind reverses each of these steps. The two click views are held in fields so that unbind can
 * detach their listeners.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsManagerActivity_ViewBinding<T extends ProductsManagerActivity> implements Unbinder {
  protected T target;

  private View rlGoPublishProView;

  private View rlReturnView;

  public ProductsManagerActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is absent from source or the view has the wrong type. A layout without these views
    // therefore fails at bind time.
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fl_content = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_go_publish_pro, "method 'myOnClick'");
    rlGoPublishProView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat taps that arrive in quick succession
    // before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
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
    // A second unbind throws here, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.fl_content = null;

    rlGoPublishProView.setOnClickListener(null);
    rlGoPublishProView = null;
    rlReturnView.setOnClickListener(null);
    rlReturnView = null;

    this.target = null;
  }
}
