/*
 * Fills and later clears the view fields of a message row holder. The constructor looks up five
 * views in source by resource id. Each lookup is required and checked against its expected type,
 * and the result is stored on the target. unbind nulls the same fields and drops the target, so a
 * binding can be cleared only once.
 */
package com.telbelia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.XCRoundRectImageView;

public class FriendsMsgHomeAdapter$MsgItemViewHolder_ViewBinding<T extends FriendsMsgHomeAdapter.MsgItemViewHolder> implements Unbinder {
  protected T target;

  public FriendsMsgHomeAdapter$MsgItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_publish_time = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    target.iv_pro1 = finder.findRequiredViewAsType(source, R.id.iv_pro1, "field 'iv_pro1'", ImageView.class);
    target.iv_pro2 = finder.findRequiredViewAsType(source, R.id.iv_pro2, "field 'iv_pro2'", ImageView.class);
    target.iv_user_image = finder.findRequiredViewAsType(source, R.id.iv_user_image, "field 'iv_user_image'", XCRoundRectImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, rather than quietly clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.tv_publish_time = null;
    target.iv_pro1 = null;
    target.iv_pro2 = null;
    target.iv_user_image = null;

    // Dropping the target last is what makes the check above fail on a repeat call.
    this.target = null;
  }
}
