/*
 * Shows the signed-in user's profile (avatar, nickname, gender and binding state) and offers
 * logout. initView creates a PersonalInfoPresenter with this activity as both arguments and asks
 * it to load. The presenter answers through showUserInfo and onLogoutResult. onDestroy sets the
 * destroyed flag, and both callbacks check it first, so an answer that arrives after the screen is
 * gone changes no views and shows no toast.
 */
package com.obraren.answer.module.personalinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.answer.base.utils.StatusBarUtils;
import com.elridor.answer.base.utils.ToastUtil;
import com.elridor.answer.business.activity.BaseActivity;
import com.elridor.answer.business.drawable.ImageLoader;
import com.obraren.answer.R;
import com.obraren.answer.module.personalinfo.bean.UserInfo;
import com.obraren.answer.module.personalinfo.presenter.PersonalInfoPresenter;
import com.obraren.answer.module.personalinfo.view.PersonalInfoView;

@Route(path = "/personal/personalInfoActivity")
public class PersonalInfoActivity extends BaseActivity implements PersonalInfoView {

    @BindView(R.id.bar_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_mine_headimg)
    ImageView mHeadimgIv;
    @BindView(R.id.nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.sex_tv)
    TextView mSexTv;
    @BindView(R.id.wechat_num_tv)
    TextView mWechatNumTv;

    /**
     * Created in initView; the logout click path relies on initView having run first.
     */
    private PersonalInfoPresenter presenter;

    /**
     * Written only by onDestroy and read by the two presenter callbacks, which return early once
     * it is true.
     */
    private boolean destroyed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarHeight(this, mStatusBar);
        mTvTitle.setText(R.string.personal_info_title);

        // The activity is passed twice, first as the context and then as the PersonalInfoView that
        // receives results.
        presenter = new PersonalInfoPresenter(this, this);
        presenter.loadUserInfo();
    }

    @OnClick({R.id.img_back, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.logout_btn:
                presenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        destroyed = true;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (destroyed) {
            return;
        }

        // A null result counts as a failed load: a toast is shown and the views keep whatever text
        // they had.
        if (userInfo != null) {
            // An empty or null avatar URL skips loading, so the image view keeps its current
            // drawable.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                ImageLoader.load(this, mHeadimgIv, userInfo.getAvatarUrl());
            }
            // Maps a null nickname to an empty string before it reaches setText.
            mNicknameTv.setText(userInfo.getNickName() != null ? userInfo.getNickName() : "");
            mSexTv.setText(genderText(userInfo.getGender()));
            // Only emptiness of the openid is checked, so null and "" both give the unbound label.
            mWechatNumTv.setText(TextUtils.isEmpty(userInfo.getWxOpenid()) ? "未绑定" : "已绑定");
        } else {
            ToastUtil.showToast(this, "获取用户信息失败");
        }
    }

    @Override
    public void onLogoutResult(boolean success) {
        if (destroyed) {
            return;
        }

        // Success closes the screen; failure keeps it open and shows a toast.
        if (success) {
            finish();
        } else {
            ToastUtil.showToast(this, "退出登录失败");
        }
    }

    /**
     * Only 1 and 2 have labels; any other value, for example 0 or 3, falls through to the unknown
     * label.
     */
    private String genderText(int gender) {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "未知";
    }
}
