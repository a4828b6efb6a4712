/*
 * Turns two NetRequest calls into view callbacks: a GET of the profile and a POST of the logout. A
 * server code of 0 counts as success. Any other code, and any transport error, reaches the view as
 * a null profile or a false logout result, so the view handles failure in one place.
 */
package com.obraren.answer.module.personalinfo.presenter;

import android.content.Context;

import com.elridor.answer.business.net.NetRequest;
import com.obraren.answer.module.personalinfo.bean.UserInfo;
import com.obraren.answer.module.personalinfo.view.PersonalInfoView;

/**
 * Loads the user's profile and logs the user out.
 */
public class PersonalInfoPresenter {

    private final PersonalInfoView view;

    public PersonalInfoPresenter(Context context, PersonalInfoView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        NetRequest.get("api/user/info", new NetRequest.Callback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // Data is parsed into UserInfo only when the code is 0; otherwise parsing is
                // skipped entirely.
                view.showUserInfo(code == 0 ? NetRequest.parse(data, UserInfo.class) : null);
            }

            @Override
            public void onError(Exception e) {
                view.showUserInfo(null);
            }
        });
    }

    public void logout() {
        NetRequest.post("api/user/logout", null, new NetRequest.Callback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                view.onLogoutResult(code == 0);
            }

            @Override
            public void onError(Exception e) {
                view.onLogoutResult(false);
            }
        });
    }
}
