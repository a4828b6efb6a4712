package com.elridor.answer.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class XmailiHeader extends RelativeLayout implements g {
    private TextView refreshText;
    private GifImageView refreshIcon;
    private boolean showTopEmpty;

    public XmailiHeader(Context context) {
        super(context);
        initView(context);
    }

    public XmailiHeader(Context context, boolean showTopEmpty) {
        super(context);
        this.showTopEmpty = showTopEmpty;
        initView(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        View view = View.inflate(context, R.layout.header_leaf, this);
        View topEmptyView = view.findViewById(R.id.top_empty_view);
        topEmptyView.setVisibility(showTopEmpty ? VISIBLE : GONE);
        refreshText = view.findViewById(R.id.tv_refresh_content);
        refreshIcon = view.findViewById(R.id.iv_refresh_icon);
    }

    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void a(@NonNull j refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case Refreshing:
                refreshText.setText("正在刷新");
                ((GifDrawable) refreshIcon.getDrawable()).reset();
                break;
            case PullDownToRefresh:
                refreshText.setText("松开立即刷新");
                ((GifDrawable) refreshIcon.getDrawable()).stop();
                break;
        }
    }

    @Override
    public void a(i kernel, int height, int extendHeight) {

    }

    @Override
    public void a(float percent, int offset, int extendHeight) {

    }

    @Override
    public void a(j refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void b(@NonNull j refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }
}
