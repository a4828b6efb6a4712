/*
 * Supplies a pull-to-refresh header for the SmartRefreshLayout library. It inflates a layout
 * holding an optional top spacer, a status text and a GIF icon, then reacts only to refresh state
 * changes by updating the text and stopping or restarting the GIF. The refresh layout drives it
 * through the RefreshHeader callbacks. The drag, release and animation callbacks are empty, so the
 * header just slides with the translate style and its content changes only on a state change.
 */
package com.elridor.answer.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {
    private TextView refreshText;
    private GifImageView refreshIcon;
    /**
     * Only the two-argument constructor sets this; the others leave it false, so the top spacer is
     * hidden.
     */
    private boolean showTopEmpty;

    public XmailiHeader(Context context) {
        super(context);
        initView(context);
    }

    public XmailiHeader(Context context, boolean showTopEmpty) {
        super(context);
        // Assigned before initView because initView reads it to set the spacer's visibility.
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

    /**
     * Theme colors passed in by the refresh layout are ignored; the header keeps the colors from
     * its layout.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each GIF step casts the icon's drawable to GifDrawable, so the icon must hold a GIF.
        // Refreshing restarts the animation with reset, pulling down stops it, and releasing to
        // refresh changes only the text; any other state leaves text and icon as they are.
        switch (newState) {
            case Refreshing:
                refreshText.setText("正在刷新");
                ((GifDrawable) refreshIcon.getDrawable()).reset();
                break;
            case PullDownToRefresh:
                refreshText.setText("下拉刷新");
                ((GifDrawable) refreshIcon.getDrawable()).stop();
                break;
            case ReleaseToRefresh:
                refreshText.setText("松开立即刷新");
                break;
        }
    }

    /**
     * This and the other empty callbacks below need no work: the header has no size setup, drag
     * effect or release animation of its own.
     */
    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * Horizontal drag is declined, so the refresh layout has no reason to drive onHorizontalDrag.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;//不自行打开，交给刷新布局处理
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }
}
