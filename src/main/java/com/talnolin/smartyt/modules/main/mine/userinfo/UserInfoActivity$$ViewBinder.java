/*
 * Wires the user info activity's views and click handlers from a layout source. bind looks up each
 * required view by id and stores six of them into the activity's fields. It also attaches
 * debouncing click listeners to six container views, each of which calls the matching activity
 * method. The returned unbinder keeps the clicked views so that unbind can null the activity
 * fields and remove the listeners, and it allows only one unbind call.
 */
package com.talnolin.smartyt.modules.main.mine.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talnolin.mis.mmsdk.common.widget.togglebutton.MMToggleButton;
import com.talnolin.smartyt.R;

public class UserInfoActivity$$ViewBinder<T extends com.talnolin.smartyt.modules.main.mine.userinfo.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first, so that each click view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_user_info_sex, "field 'sexTv'");
    // castView converts the found view to the field's type, so a mismatched widget type fails here
    // rather than later in the activity.
    target.sexTv = finder.castView(view, R.id.tv_user_info_sex, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.tv_userinfo_phone, "field 'userPhoneTv'");
    target.userPhoneTv = finder.castView(view, R.id.tv_userinfo_phone, "field 'userPhoneTv'");
    view = finder.findRequiredView(source, R.id.iv_userinfo_head, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.iv_userinfo_head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.tv_user_info_wx, "field 'wxCorrelationTv'");
    target.wxCorrelationTv = finder.castView(view, R.id.tv_user_info_wx, "field 'wxCorrelationTv'");
    view = finder.findRequiredView(source, R.id.tv_user_info_qq, "field 'qqCorrelationTv'");
    target.qqCorrelationTv = finder.castView(view, R.id.tv_user_info_qq, "field 'qqCorrelationTv'");
    view = finder.findRequiredView(source, R.id.tb_settings_message_push, "field 'messagePushTb'");
    target.messagePushTb = finder.castView(view, R.id.tb_settings_message_push, "field 'messagePushTb'");
    // Kept on the unbinder only so that unbind can detach this listener later.
    view = finder.findRequiredView(source, R.id.rl_user_info_head, "method 'changeHead'");
    unbinder.changeHeadView = view;
    // ButterKnife's DebouncingOnClickListener swallows rapid repeated clicks across bound views
    // and forwards the rest through doClick to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHead(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info_sex, "method 'modifySex'");
    unbinder.modifySexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifySex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info_wx, "method 'bindWX'");
    unbinder.bindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWX(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_user_info_qq, "method 'bindQQ'");
    unbinder.bindQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindQQ(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_phone, "method 'modifyPhone'");
    unbinder.modifyPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_modify_password, "method 'modifyPassword'");
    unbinder.modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.talnolin.smartyt.modules.main.mine.userinfo.UserInfoActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    View changeHeadView;

    View modifySexView;

    View bindWxView;

    View bindQqView;

    View modifyPhoneView;

    View modifyPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field so the activity no longer holds the views, then drops each click
     * listener so no view keeps a reference back to the activity.
     */
    protected void unbind(T target) {
      target.sexTv = null;
      target.userPhoneTv = null;
      target.headIv = null;
      target.wxCorrelationTv = null;
      target.qqCorrelationTv = null;
      target.messagePushTb = null;

      changeHeadView.setOnClickListener(null);
      modifySexView.setOnClickListener(null);
      bindWxView.setOnClickListener(null);
      bindQqView.setOnClickListener(null);
      modifyPhoneView.setOnClickListener(null);
      modifyPasswordView.setOnClickListener(null);
    }
  }
}
