/*
 * Wires a ShareImagePreviewActivity to its layout. The constructor puts the share image view into
 * the target and routes clicks on three views through debouncing listeners to the target's
 * myOnClick. It keeps the target and those three views so that unbind can detach the listeners and
 * drop every reference. Unbind works once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ShareImagePreviewActivity_ViewBinding<T extends ShareImagePreviewActivity> implements Unbinder {
  protected T target;

  private View view2131427421;

  private View view2131427530;

  private View view2131427531;

  public ShareImagePreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.shareImage = finder.findRequiredViewAsType(source, R.id.iv_share_image, "field 'shareImage'", ImageView.class);
    // The description string only names what the view is bound to, for the error raised when the
    // source has no such view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_iamge_save, "method 'myOnClick'");
    view2131427530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_go_share, "method 'myOnClick'");
    view2131427531 = view;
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

    target.shareImage = null;

    // Removing each listener breaks the link from a view back to the target, so a view that
    // outlives the activity no longer holds it.
    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427530.setOnClickListener(null);
    view2131427530 = null;
    view2131427531.setOnClickListener(null);
    view2131427531 = null;

    this.target = null;
  }
}
