/*
 * The constructor looks up each required view under source and fills four activity fields. It
 * attaches a debouncing click listener to five views, all of which forward to onViewClicked. Each
 * view that gets a listener is stored in a field so unbind can detach it later. unbind clears
 * target first, and that null target is how a second call is detected.
 */
package com.obraren.answer.module.aboutus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.answer.R;

/**
 * Wires AboutusActivity's fields and onViewClicked handler to views. unbind undoes this.
 */
public class AboutusActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; null means the bindings have been cleared.
     */
    private AboutusActivity target;

    private View viewBack;

    private View viewAboutusTitle;

    private View viewPrivacyPolicy;

    private View viewInfoTitle;

    private View viewUserAgreement;

    @UiThread
    public AboutusActivity_ViewBinding(AboutusActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutusActivity_ViewBinding(final AboutusActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is not found, with a message naming the field.
        target.mStatusBar = Utils.findRequiredView(source, R.id.bar_status_bar, "field 'mStatusBar'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.activity_aboutus_version, "field 'mVersion'", TextView.class);
        View view;
        // One lookup serves as both the mAppNameTitle field and a click target. castView checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.activity_info_title, "field 'mAppNameTitle' and method 'onViewClicked'");
        target.mAppNameTitle = Utils.castView(view, R.id.activity_info_title, "field 'mAppNameTitle'", TextView.class);
        viewInfoTitle = view;
        // The debouncing listener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_aboutus_title, "method 'onViewClicked'");
        viewAboutusTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_agreement_tv, "method 'onViewClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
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
        AboutusActivity target = this.target;
        // A second unbind reaches here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mTvTitle = null;
        target.mVersion = null;
        target.mAppNameTitle = null;

        // Removing the listeners stops these views from holding the activity through the anonymous
        // listener classes.
        viewInfoTitle.setOnClickListener(null);
        viewInfoTitle = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAboutusTitle.setOnClickListener(null);
        viewAboutusTitle = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
