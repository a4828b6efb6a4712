package com.obraren.answer.module.personalinfo.view;

import com.obraren.answer.module.personalinfo.bean.UserInfo;

public interface PersonalInfoView {

    /** The profile, or null when it could not be loaded. */
    void showUserInfo(UserInfo userInfo);

    void onLogoutResult(boolean success);
}
