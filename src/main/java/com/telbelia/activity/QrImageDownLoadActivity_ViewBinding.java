/*
 * Connects QrImageDownLoadActivity to its layout. The constructor binds iv_show_qr_image and
 * routes rl_submit clicks to myOnClick. unbind clears the field and the listener and then drops
 * the target.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class QrImageDownLoadActivity_ViewBinding<T extends QrImageDownLoadActivity> implements Unbinder {
  protected T target;

  private View rlSubmitView;

  public QrImageDownLoadActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.iv_show_qr_image = finder.findRequiredViewAsType(source, R.id.iv_show_qr_image, "field 'iv_show_qr_image'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_submit, "method 'myOnClick'");
    rlSubmitView = view;
    // The debounced listener drops quick repeat taps, so one burst of taps on rl_submit does not
    // trigger several saves in a row.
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
    // Unbinding twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_show_qr_image = null;

    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;

    this.target = null;
  }
}
