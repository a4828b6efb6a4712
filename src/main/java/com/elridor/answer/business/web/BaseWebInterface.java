/*
 * Exposes native functions to JavaScript in a web page through DSBridge. Each @JavascriptInterface
 * method takes the page's JSON argument. The methods with a CompletionHandler answer with a JSON
 * string, usually {"status":1} or {"status":0}. The WebView and its WebContainer are held through
 * weak references and looked up at the moment of use, so calls that need the container do nothing
 * once it is gone. WebView invokes these methods on a background thread, so work on views, toasts
 * or the clipboard goes to ThreadUtils to run on the UI thread. destory releases the share manager
 * and clears the context and WebView reference.
 */
package com.elridor.answer.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.base.thread.ThreadUtils;
import com.elridor.answer.base.utils.AppUtils;
import com.elridor.answer.base.utils.DimenUtils;
import com.elridor.answer.base.utils.NotificationUtils;
import com.elridor.answer.base.utils.ResourceUtils;
import com.elridor.answer.business.activity.ActivityTracker;
import com.elridor.answer.business.config.DebugConfig;
import com.elridor.answer.business.download.DownloadManager;
import com.elridor.answer.business.net.RequestHeaders;
import com.elridor.answer.business.share.ShareManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.stepaward.business.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class BaseWebInterface {

    /**
     * Held strongly, unlike the WebView and container; destory sets it to null, which is why the
     * UI-thread tasks check it again.
     */
    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<WebContainer> containerReference;

    protected boolean isDestroy = false;

    public BaseWebInterface(Context context, WebView webView, WebContainer webContainer) {
        mContext = context;
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(webContainer);
    }

    /**
     * Returns null both before a container is given and after garbage collection has cleared the
     * weak reference.
     */
    protected WebContainer getContainer() {
        if (containerReference != null) {
            return containerReference.get();
        }
        return null;
    }

    /**
     * Answers synchronously with the RequestHeaders Phead JSON as a string; the argument is
     * ignored.
     */
    @JavascriptInterface
    public String getPheadString(JSONObject jsonObject) {
        return RequestHeaders.getPheadJson(mContext).toString();
    }

    /**
     * Converts the status bar height from pixels to dp so the page gets a density-independent
     * value.
     */
    @JavascriptInterface
    public int getStatusBarHeight(JSONObject jsonObject) {
        return DimenUtils.pxToDp(ResourceUtils.getStatusBarHeight(mContext.getResources()));
    }

    /**
     * A null argument leaves the setting unchanged, while an object without an enable key turns it
     * off because optBoolean falls back to false. The container is looked up inside the task, when
     * it runs on the UI thread. The next three enable methods follow the same steps for their own
     * container flags.
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject json) {
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.setPullToRefreshEnabled(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject json) {
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.setReloadWhenLoginEnabled(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject json) {
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.setOnResumeOnPauseEnabled(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnBackpressed(JSONObject json) {
        if (json == null) {
            return;
        }
        final boolean enable = json.optBoolean("enable", false);
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.setOnBackPressedEnabled(enable);
                }
            }
        }, false);
    }

    /**
     * Unlike the enable methods, this calls close directly on the bridge thread without moving to
     * the UI thread.
     */
    @JavascriptInterface
    public void close(JSONObject json) {
        WebContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    @JavascriptInterface
    public void toast(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing text key, so a missing or empty text
        // shows no toast.
        final String text = json.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again here because destory may null the context between queuing this
                // task and running it.
                if (mContext == null) {
                    return;
                }
                Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject json) {
        if (json == null) {
            return;
        }
        // Copies the content value; a missing or empty value leaves the clipboard unchanged.
        final String text = json.optString("content");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(text);
            }
        }, false);
    }

    /**
     * The argument is ignored and the reply is {"clipboardText": ...}. If the context is already
     * null, the handler is never completed. When the clipboard holds no text, put with a null
     * value stores no key, so the reply is {}.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject json, final CompletionHandler handler) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    JSONObject json = new JSONObject();
                    json.put("clipboardText", cm.getText());
                    handler.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Parses the param string as a Uri and hands it to ARouter on the calling thread; any
     * exception from parsing or routing is printed and otherwise ignored.
     */
    @JavascriptInterface
    public void launch(JSONObject json) {
        if (json == null) {
            return;
        }
        String url = json.optString("param");
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports whether the package named by pkgname is installed: 1 if so, otherwise 0. A null
     * argument or an empty pkgname also answers 0, and nothing is started.
     */
    @JavascriptInterface
    public void launchApp(JSONObject json, CompletionHandler handler) {
        JSONObject jsonObject = new JSONObject();
        if (json == null) {
            try {
                jsonObject.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject.toString());
            return;
        }
        String pkgname = json.optString("pkgname");
        if (TextUtils.isEmpty(pkgname)) {
            try {
                jsonObject.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject.toString());
            return;
        }
        boolean isInstalled = AppUtils.isAppInstalled(mContext, pkgname);
        int status = isInstalled ? 1 : 0;
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(jsonObject.toString());
    }

    @JavascriptInterface
    public void reload(JSONObject json) {
        // The argument is ignored; the reload is queued for the UI thread and the container is
        // looked up only when the task runs.
        ThreadUtils.postInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    /**
     * A null argument answers status 0 at once. Otherwise the whole JSON goes to ShareManager with
     * the container's activity, and the listener answers later: 1 on success, 0 on error or
     * cancel, nothing on start. Logs are written only when DebugConfig.isDebug is true.
     */
    @JavascriptInterface
    public void share(JSONObject json, final CompletionHandler handler) {
        final JSONObject jsonObject = new JSONObject();
        if (DebugConfig.isDebug()) {
            Log.e("UMLog_Social", String.valueOf(json));
        }
        if (json == null) {
            try {
                jsonObject.put("status", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(jsonObject.toString());
            return;
        }
        final String jsonStr = json.toString();
        ShareManager.getInstance().setShareData(jsonStr).share(getActivity(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (DebugConfig.isDebug()) {
                    Log.e("UMLog_Social", "分享开始");
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (DebugConfig.isDebug()) {
                    Log.e("UMLog_Social", "分享成功");
                }
                String msg = "{\"status\":1}";
                handler.complete(msg);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (DebugConfig.isDebug()) {
                    Log.e("UMLog_Social", "分享失败");
                }
                String msg = "{\"status\":0}";
                handler.complete(msg);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (DebugConfig.isDebug()) {
                    Log.e("UMLog_Social", "分享取消");
                }
                String msg = "{\"status\":0}";
                handler.complete(msg);
            }
        });
    }

    /**
     * Takes two plain strings rather than a JSON object, and rejects a name that is blank after
     * trimming, e.g. "  ". The download and notification start on the calling thread. The toast is
     * shown directly when already on the main thread and posted there otherwise.
     */
    @JavascriptInterface
    public void downloadFile(String url, final String name) {
        if (mContext == null) {
            return;
        }
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }

        DownloadManager.getInstance(mContext).startDownload(url, name, null, false);
        AppUtils.showNotification(R.drawable.app_icon, mContext, url, url + "开始下载");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.postInUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "应用安装包已经开始下载，您可以在通知栏点击暂停", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Runs on the UI thread and answers with the last page's title and url from ActivityTracker; a
     * null value leaves its key out of the reply.
     */
    @JavascriptInterface
    public void getLastPageInfo(JSONObject json, final CompletionHandler handler) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    json.put("title", ActivityTracker.getInstance().getLastPageTitle());
                    json.put("url", ActivityTracker.getInstance().getLastPageUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(json.toString());
            }
        }, false);
    }

    /**
     * Answers synchronously with status 1 when NotificationUtils reports notifications enabled,
     * otherwise 0.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject json, final CompletionHandler handler) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        boolean isOpenNotification = NotificationUtils.isNotificationEnabled(mContext);
        int status = isOpenNotification ? 1 : 0;
        jsonObject.put("status", status);
        handler.complete(jsonObject.toString());
    }

    /**
     * Opens the notification settings through NotificationUtils; the page gets no reply.
     */
    @JavascriptInterface
    public void openNotification(JSONObject json) {
        NotificationUtils.openNotificationSettings(mContext);
    }

    /**
     * Passes the whole JSON object to the container as a string, on the UI thread.
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject object) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                WebContainer container = getContainer();
                if (container != null) {
                    container.setActionButtons(object.toString());
                }
            }
        }, false);
    }

    /**
     * Null when the container is gone; share passes the value on as it is.
     */
    protected Activity getActivity() {
        WebContainer container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    protected WebView getWebView() {
        if (webViewReference != null) {
            return webViewReference.get();
        }
        return null;
    }

    /**
     * Releases the shared ShareManager, then drops the WebView reference and the context. The
     * container reference is kept, so calls that need only the container still reach it.
     */
    public void destory() {
        ShareManager.getInstance().release();
        isDestroy = true;
        webViewReference = null;
        mContext = null;
    }

    @JavascriptInterface
    public void finish(JSONObject json) {
        // After destory the context is null, so instanceof fails and nothing is finished.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
