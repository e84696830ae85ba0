/*
 * Connects ProductsDetailActivity to its layout: nine views are looked up and assigned to the
 * activity's fields, and the go-next and return rows get debouncing click listeners that call
 * myOnClick. Both clickable views are also kept in fields so unbind can remove their listeners;
 * unbind nulls every assigned field, both listeners and the target, and a second call throws.
 */
package com.telbelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;

public class ProductsDetailActivity_ViewBinding<T extends ProductsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The go-next row, kept so unbind can detach its listener; the next field holds the return row.
   */
  private View view2131427541;

  private View view2131427540;

  public ProductsDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_pro_title = finder.findRequiredViewAsType(source, R.id.tv_pro_title, "field 'tv_pro_title'", TextView.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_pro_about = finder.findRequiredViewAsType(source, R.id.tv_pro_about, "field 'tv_pro_about'", TextView.class);
    target.tv_pro_describe = finder.findRequiredViewAsType(source, R.id.tv_pro_describe, "field 'tv_pro_describe'", TextView.class);
    target.iv_user_head_image = finder.findRequiredViewAsType(source, R.id.iv_user_head_image, "field 'iv_user_head_image'", ImageView.class);
    target.ll_pro_images = finder.findRequiredViewAsType(source, R.id.ll_pro_images, "field 'll_pro_images'", LinearLayout.class);
    // rl_go_next is found once and used twice: cast into the activity field and given the click
    // listener.
    view = finder.findRequiredView(source, R.id.rl_go_next, "field 'rl_go_next' and method 'myOnClick'");
    target.rl_go_next = finder.castView(view, R.id.rl_go_next, "field 'rl_go_next'", RelativeLayout.class);
    view2131427541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.tv_go_next = finder.findRequiredViewAsType(source, R.id.tv_go_next, "field 'tv_go_next'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_return, "method 'myOnClick'");
    view2131427540 = view;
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
    // A null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_pro_title = null;
    target.tv_user_name = null;
    target.tv_pro_about = null;
    target.tv_pro_describe = null;
    target.iv_user_head_image = null;
    target.ll_pro_images = null;
    target.rl_go_next = null;
    target.tv_go_next = null;

    view2131427541.setOnClickListener(null);
    view2131427541 = null;
    view2131427540.setOnClickListener(null);
    view2131427540 = null;

    // Clearing the target last is what makes a repeated unbind throw above.
    this.target = null;
  }
}
