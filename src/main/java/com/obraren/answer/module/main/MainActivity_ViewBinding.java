/*
 * Connects MainActivity's annotated view fields to views found by id in a source view, and wires
 * the retry view's click to MainActivity.onClick through a debouncing listener. unbind reverses
 * this: it clears every field and the listener, and a second call throws.
 */
package com.obraren.answer.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.answer.R;
import com.obraren.answer.module.main.view.MainTabView;
import com.obraren.answer.module.main.view.StartupView;

public class MainActivity_ViewBinding implements Unbinder {

    private MainActivity target;

    private View retryView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the source, so it must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mViewPager'", ViewPager.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mTabView'", MainTabView.class);
        target.ivMoneyFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivMoneyFloat'", ImageView.class);
        target.leftGuideline = Utils.findRequiredViewAsType(source, R.id.left_guideline, "field 'leftGuideline'", Guideline.class);
        target.rightGuideline = Utils.findRequiredViewAsType(source, R.id.right_guideline, "field 'rightGuideline'", Guideline.class);
        target.mStartupView = Utils.findRequiredViewAsType(source, R.id.activity_main_startupview, "field 'mStartupView'", StartupView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", FrameLayout.class);
        target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'mErrorLayout'", FrameLayout.class);
        target.mContainerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'mContainerMain'", ConstraintLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.no_network_retry_view, "method 'onClick'");
        retryView = view;
        // The debouncing listener drops clicks that arrive right after one already being handled,
        // so quick taps don't reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabView = null;
        target.ivMoneyFloat = null;
        target.leftGuideline = null;
        target.rightGuideline = null;
        target.mStartupView = null;
        target.mLoadingLayout = null;
        target.mErrorLayout = null;
        target.mContainerMain = null;

        // The listener holds the activity, so detaching it lets the activity be released.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
