/*
 * Binds PersonalInfoActivity's views and its two click handlers by id under a root view, and
 * undoes both in unbind. The one-argument constructor uses the window's decor view as that root.
 * Every lookup is required, so a layout without one of these ids fails at bind time with the field
 * or method name in the message. The binding keeps the target and both clickable views so that
 * unbind can clear the fields and detach the listeners.
 */
package com.obraren.answer.module.personalinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.answer.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View imgBackView;

  private View logoutBtnView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.bar_status_bar, "field 'mStatusBar'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mHeadimgIv = Utils.findRequiredViewAsType(source, R.id.iv_mine_headimg, "field 'mHeadimgIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'mSexTv'", TextView.class);
    target.mWechatNumTv = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'mWechatNumTv'", TextView.class);
    // Both buttons call the single onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // ButterKnife's debouncing listener drops a click that comes in right after another, so a
    // quick double tap on logout reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTvTitle = null;
    target.mHeadimgIv = null;
    target.mNicknameTv = null;
    target.mSexTv = null;
    target.mWechatNumTv = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
