/*
 * Connects PersonalInfoEditActivity to its layout: the portrait view is looked up and assigned to
 * the activity's field, and four rows get debouncing click listeners that all call myOnClick with
 * the clicked view. Each clickable view is also kept in a field so unbind can remove its listener.
 * unbind clears the activity field, every listener and the target, and calling it a second time
 * throws.
 */
package com.telbelia.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.telbelia.R;
import com.telbelia.custom.CircleImageView;

public class PersonalInfoEditActivity_ViewBinding<T extends PersonalInfoEditActivity> implements Unbinder {
  protected T target;

  /**
   * Return button view, kept only so unbind can detach its listener; the next three fields do the
   * same for the other rows.
   */
  private View view2131427421;

  private View view2131427499;

  private View view2131427490;

  private View view2131427500;

  public PersonalInfoEditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rv_user_head_image = finder.findRequiredViewAsType(source, R.id.rv_user_head_image, "field 'rv_user_head_image'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'myOnClick'");
    view2131427421 = view;
    // All four listeners forward to the same myOnClick, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_password_edit, "method 'myOnClick'");
    view2131427499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_header_image_change, "method 'myOnClick'");
    view2131427490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account_edit, "method 'myOnClick'");
    view2131427500 = view;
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
    // A null target marks an unbind that has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_user_head_image = null;

    view2131427421.setOnClickListener(null);
    view2131427421 = null;
    view2131427499.setOnClickListener(null);
    view2131427499 = null;
    view2131427490.setOnClickListener(null);
    view2131427490 = null;
    view2131427500.setOnClickListener(null);
    view2131427500 = null;

    // Clearing the target last is what makes a repeated unbind throw above.
    this.target = null;
  }
}
