package com.elridor.answer.business.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, injects the route's extras into @Autowired fields, binds the views and then calls
 * initView. The status bar follows the three switches below.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setupStatusBar();
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void setupStatusBar() {
        Window window = getWindow();
        if (useImmersiveStatusBar() || useStatusBarPadding()) {
            // Content is laid out under a transparent status bar.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (useDefaultStatusBar()) {
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /** Content is drawn under the status bar. */
    protected boolean useImmersiveStatusBar() {
        return false;
    }

    /** A white status bar with dark icons; false keeps the theme's. */
    protected boolean useDefaultStatusBar() {
        return true;
    }

    /** The layout pads itself below a transparent status bar with a placeholder view. */
    protected boolean useStatusBarPadding() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
