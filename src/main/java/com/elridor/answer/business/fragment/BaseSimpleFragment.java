/*
 * Adds layout inflation, view binding and a presenter to the lazy-loading tab page. Subclasses
 * supply the layout id, the presenter and initView. A new presenter is made each time the view is
 * created, so a page whose view is recreated gets a fresh one.
 */
package com.elridor.answer.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A page with a layout, bound views and a presenter: the layout is inflated and bound, then the
 * presenter is made and initView runs.
 */
public abstract class BaseSimpleFragment<P> extends BaseFragment {

    protected P presenter;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract P newPresenter();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Made after binding and before initView, so initView can use both the bound views and the
        // presenter.
        presenter = newPresenter();
        initView();
        return view;
    }

    /**
     * Looks inside getView(), which is still null while onCreateView runs, so this finds nothing
     * during initView.
     */
    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the bound view references when the view goes away, since the fragment
        // itself can outlive its view.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
