/*
 * Butter Knife binding that fills each annotated view field of a friend-message row holder. Each
 * lookup uses the view's id in the source and requires the expected view type; the quoted field
 * name is used in Butter Knife's error when a view is missing or of another type. The binding
 * keeps the holder until unbind clears the fields again.
 */
package com.telbelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.XCRoundRectImageView;

public class FreiendsMsgAdapter$ItemViewHolder_ViewBinding<T extends FreiendsMsgAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public FreiendsMsgAdapter$ItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_publish_time = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.iv_pro1 = finder.findRequiredViewAsType(source, R.id.iv_pro1, "field 'iv_pro1'", ImageView.class);
    target.iv_pro2 = finder.findRequiredViewAsType(source, R.id.iv_pro2, "field 'iv_pro2'", ImageView.class);
    // The layout's iv_user_image view must be an XCRoundRectImageView, or this typed lookup fails.
    target.iv_user_image = finder.findRequiredViewAsType(source, R.id.iv_user_image, "field 'iv_user_image'", XCRoundRectImageView.class);
    target.iv_msg_delete = finder.findRequiredViewAsType(source, R.id.iv_msg_delete, "field 'iv_msg_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the end of this method nulls
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.tv_publish_time = null;
    target.iv_pro1 = null;
    target.iv_pro2 = null;
    target.iv_user_image = null;
    target.iv_msg_delete = null;

    this.target = null;
  }
}
