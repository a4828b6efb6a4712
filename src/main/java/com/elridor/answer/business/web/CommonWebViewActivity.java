/*
 * Hosts a web page in a DWebView and hands itself, as the WebContainer, to a BaseWebInterface that
 * is registered as the page's script object. The page's calls through that interface flip the
 * flags and action bar buttons here, and the lifecycle and back-key overrides read those flags to
 * decide what the page is told or what the activity does. Pull-to-refresh reloads the view, and
 * onPageFinished ends the refresh animation. onDestroy releases the interface before the view.
 */
package com.elridor.answer.business.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.activity.BaseActivity;
import com.elridor.answer.business.view.SuperCommonActionbar;
import com.elridor.answer.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.elridor.answer.business.web.actionbarbutton.data.ActionBarButtonList;
import com.google.gson.Gson;
import com.obraren.stepaward.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import wendu.dsbridge.DWebView;

/**
 * The app's web page: the address "html" under the title "title", in a web view whose page calls
 * reach a BaseWebInterface. Pulling down reloads it.
 */
@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends BaseActivity implements WebContainer {

    @Autowired
    String title;

    @Autowired
    String html;

    private SuperCommonActionbar actionBar;
    private SmartRefreshLayout refreshLayout;
    private DWebView webView;
    private BaseWebInterface webInterface;

    /**
     * Each of these flags starts false and is changed only by the WebContainer setters, which the
     * page's script calls.
     */
    private boolean reloadWhenLogin;
    private boolean onResumeOnPause;
    private boolean onBackPressedEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initView() {
        actionBar = findViewById(R.id.web_action_bar);
        refreshLayout = findViewById(R.id.web_refresh_layout);
        webView = findViewById(R.id.web_view);

        actionBar.setTitleText(title);
        actionBar.getBackImage().setOnClickListener(v -> finish());

        // The spinner keeps running until the onPageFinished below calls finishRefresh, so a
        // reload that never finishes leaves it running.
        refreshLayout.setOnRefreshListener(layout -> webView.reload());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshLayout.finishRefresh();
            }
        });
        // The activity is passed both as the host and as the WebContainer. Registering with a null
        // namespace puts the interface's methods at the bridge's top level.
        webInterface = new BaseWebInterface(this, webView, this);
        webView.addJavascriptObject(webInterface, null);
        if (!TextUtils.isEmpty(html)) {
            webView.loadUrl(html);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page receives onResume and onPause handler calls only after it has asked for them
        // through setOnResumeOnPauseEnabled.
        if (onResumeOnPause) {
            webView.callHandler("onResume");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (onResumeOnPause) {
            webView.callHandler("onPause");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user returns after the activity was stopped, such as after a
        // sign-in page on top. That is when a page that asked for it gets reloaded.
        if (reloadWhenLogin) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: a page that claimed the back key gets it; otherwise the web view's
        // history is used; only with no history does the activity close.
        if (onBackPressedEnabled) {
            webView.callHandler("onBackPressed");
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The interface is released before the view is destroyed, and super.onDestroy comes last.
        webInterface.destory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void setPullToRefreshEnabled(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setReloadWhenLoginEnabled(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public void setOnResumeOnPauseEnabled(boolean enable) {
        onResumeOnPause = enable;
    }

    @Override
    public void setOnBackPressedEnabled(boolean enable) {
        onBackPressedEnabled = enable;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /**
     * One button shows its title on the right; the "more" type shows the more icon, whose tap lists
     * the buttons. The red point shows while any button has one.
     */
    @Override
    public void setActionButtons(String json) {
        // The visible right-hand layouts are hidden first, so each call replaces the previous
        // buttons. A null or empty list leaves the bar with no buttons and no red point.
        final ActionBarButtonList list = new Gson().fromJson(json, ActionBarButtonList.class);
        actionBar.getRightTextLayout().setVisibility(View.GONE);
        actionBar.getRightImageLayout().setVisibility(View.GONE);
        boolean empty = list == null || list.getButtons() == null || list.getButtons().isEmpty();
        actionBar.getRightTextIconImage().setVisibility(!empty && list.hasRedpoint() ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        if (list.isMoreType()) {
            actionBar.setRightImage(R.drawable.ic_action_more);
            actionBar.getRightImageLayout().setOnClickListener(v -> {
                // The popup is built on every tap from the list captured when the buttons were
                // set. Each item's id is its index, and the click listener uses that id to find
                // the button.
                PopupMenu menu = new PopupMenu(this, v);
                for (int i = 0; i < list.getButtons().size(); i++) {
                    menu.getMenu().add(Menu.NONE, i, i, list.getButtons().get(i).getTitle());
                }
                menu.setOnMenuItemClickListener(item -> {
                    launch(list.getButtons().get(item.getItemId()));
                    return true;
                });
                menu.show();
            });
        } else {
            // Outside the more type, only the first button is shown; any others are ignored.
            final ActionBarButtonBean button = list.getButtons().get(0);
            actionBar.setRightText(button.getTitle());
            actionBar.getRightTextLayout().setOnClickListener(v -> launch(button));
        }
    }

    private void launch(ActionBarButtonBean button) {
        // A button with no action does nothing when tapped. Otherwise its action is parsed as a
        // Uri and opened through the router.
        if (!TextUtils.isEmpty(button.getAction())) {
            ARouter.getInstance().build(Uri.parse(button.getAction())).navigation(this);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
