/*
 * Binds a WebViewActivity's web view, progress bar and title into its fields, and routes clicks on
 * one view through a debouncing listener to myOnClick. unbind clears those fields, removes the
 * listener and nulls the target. Because target is then null, a second unbind throws
 * IllegalStateException.
 */
package com.telbelia.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  private View view2131427421;

  public WebViewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.load_progress_bar = finder.findRequiredViewAsType(source, R.id.pb, "field 'load_progress_bar'", ProgressBar.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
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

    target.mWebView = null;
    target.load_progress_bar = null;
    target.tv_title = null;

    // Removing the listener stops the view from keeping the target alive through the listener.
    view2131427421.setOnClickListener(null);
    view2131427421 = null;

    this.target = null;
  }
}
