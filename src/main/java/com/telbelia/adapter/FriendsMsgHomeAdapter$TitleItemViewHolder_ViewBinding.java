/*
 * Fills and clears the view fields of the header row holder: five LinearLayout sections and the
 * notice title text. The constructor finds each view in source by id, as a required view of the
 * stated type, and assigns it to the target. unbind nulls all six fields and then the target
 * reference.
 */
package com.telbelia.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telbelia.R;

public class FriendsMsgHomeAdapter$TitleItemViewHolder_ViewBinding<T extends FriendsMsgHomeAdapter.TitleItemViewHolder> implements Unbinder {
  protected T target;

  public FriendsMsgHomeAdapter$TitleItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_go_friend_msg = finder.findRequiredViewAsType(source, R.id.ll_go_friend_msg, "field 'll_go_friend_msg'", LinearLayout.class);
    target.ll_go_pd_manager = finder.findRequiredViewAsType(source, R.id.ll_go_pd_manager, "field 'll_go_pd_manager'", LinearLayout.class);
    target.ll_go_personal_card = finder.findRequiredViewAsType(source, R.id.ll_go_personal_card, "field 'll_go_personal_card'", LinearLayout.class);
    target.ll_go_college = finder.findRequiredViewAsType(source, R.id.ll_go_college, "field 'll_go_college'", LinearLayout.class);
    target.ll_public_notice = finder.findRequiredViewAsType(source, R.id.ll_public_notice, "field 'll_public_notice'", LinearLayout.class);
    target.tv_notice_title = finder.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing twice is an error: after the first unbind the target is null, so this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_go_friend_msg = null;
    target.ll_go_pd_manager = null;
    target.ll_go_personal_card = null;
    target.ll_go_college = null;
    target.ll_public_notice = null;
    target.tv_notice_title = null;

    // Nulling the target after the fields is what lets the check above catch a repeat call.
    this.target = null;
  }
}
