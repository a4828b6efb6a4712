package com.elridor.answer.business.share;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONObject;

/**
 * Shares what a page asks for through the share SDK. The share data is a JSON object with "title",
 * "content", "url" and "platform" ("circle" for the moments, else a chat).
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    private String shareData;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public ShareManager setShareData(String shareData) {
        this.shareData = shareData;
        return this;
    }

    public void share(Activity activity, UMShareListener listener) {
        JSONObject data;
        try {
            data = new JSONObject(shareData);
        } catch (Exception e) {
            listener.onError(SHARE_MEDIA.WEIXIN, e);
            return;
        }
        SHARE_MEDIA platform = "circle".equals(data.optString("platform")) ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
        String text = (data.optString("title") + " " + data.optString("content") + " " + data.optString("url")).trim();
        new ShareAction(activity).setPlatform(platform).withText(text).setCallback(listener).share();
    }

    public void release() {
        shareData = null;
    }
}
