/*
 * Builds a reusable title bar. XML attributes are read in the constructor into plain fields. The
 * child views are inflated and looked up in onFinishInflate, and refreshViews then copies those
 * fields onto the views. Android calls onFinishInflate only after inflating the view from XML, so
 * until then the view getters return null, and most setters check for null before touching a view.
 * Callers change the bar afterwards through the getters and the set methods, which show or swap
 * parts such as the left image, right image and right text.
 */
package com.elridor.answer.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.elridor.answer.base.utils.StatusBarUtils;
import com.obraren.stepaward.business.R;

public class SuperCommonActionbar extends RelativeLayout {

    private View rootView;

    private LinearLayout backImage;
    private TextView titleTextView;
    private View underLine;
    private View topSpace;

    private RelativeLayout titleBarLayout;

    private LinearLayout leftImageLayout;
    private ImageView leftImageView;
    private LinearLayout rightImageLayout;
    private ImageView rightImageView;
    private LinearLayout rightTextLayout;
    private TextView rightTextView;
    private ImageView rightTextIconImage;

    /**
     * Attribute values captured in the constructor; they reach the views only when refreshViews
     * runs.
     */
    private String title;
    private String rightTitle;
    private int titleColor;
    private int titleBarBackgroundColor;
    private boolean hideUnderLine;
    private boolean isDefaultTopMargin;
    /**
     * Height in pixels from tb_height, or -1 when the attribute is absent; refreshViews treats -1
     * as keeping the layout's own height.
     */
    private float titleBarHeight;

    public SuperCommonActionbar(Context context) {
        this(context, null);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCommonActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read here, before inflation, because the views that use them do not
        // exist yet; the TypedArray is recycled once every value has been copied into a field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperCommonActionbar);

        title = a.getString(R.styleable.SuperCommonActionbar_title);

        rightTitle = a.getString(R.styleable.SuperCommonActionbar_right_title);

        titleColor = a.getColor(R.styleable.SuperCommonActionbar_title_color, Color.BLACK);
        titleBarBackgroundColor = a.getColor(R.styleable.SuperCommonActionbar_title_bar_background_color, Color.WHITE);
        hideUnderLine = a.getBoolean(R.styleable.SuperCommonActionbar_hide_under_line, false);
        isDefaultTopMargin = a.getBoolean(R.styleable.SuperCommonActionbar_tb_is_default_top_margin, false);
        // getDimension returns pixels already scaled from the declared unit, e.g. 48dp on a screen
        // of density 3 gives 144.0, which refreshViews casts to 144.
        titleBarHeight = a.getDimension(R.styleable.SuperCommonActionbar_tb_height, -1);

        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflating with this as the root and attaching returns this view itself, so rootView is
        // the action bar and the layout's views become its children.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.super_commom_action_bar_layout, this);
        backImage = rootView.findViewById(R.id.back_img);
        titleTextView = rootView.findViewById(R.id.title_tx);
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        underLine = rootView.findViewById(R.id.title_bar_under_line);
        topSpace = rootView.findViewById(R.id.top_space);

        leftImageLayout = rootView.findViewById(R.id.left_image_layout);
        leftImageView = rootView.findViewById(R.id.title_bar_left_view);
        rightImageLayout = rootView.findViewById(R.id.right_image_layout);
        rightImageView = rootView.findViewById(R.id.title_bar_right_view);

        rightTextLayout = rootView.findViewById(R.id.right_text_layout);
        rightTextView = rootView.findViewById(R.id.right_text);
        rightTextIconImage = rootView.findViewById(R.id.right_text_icon);

        // Applies the stored attributes only now that every view reference is set; running it
        // earlier would reach null views.
        refreshViews();
    }

    /**
     * Pushes the stored fields onto the views. It can show the right text and hide the underline
     * but never the reverse, so calling it again does not undo visibility changes made since.
     */
    public void refreshViews() {
        titleTextView.setText(title);
        titleTextView.setTextColor(titleColor);
        setBackgroundColor(titleBarBackgroundColor);

        // -1 is the constructor's default, so the layout height is overridden only when tb_height
        // was given.
        if (titleBarHeight != -1) {
            titleBarLayout.getLayoutParams().height = (int) titleBarHeight;
        }

        // When tb_is_default_top_margin is true, the top space takes the status bar height so the
        // bar's content starts below it.
        if (isDefaultTopMargin) {
            applyTopSpaceHeight();
        }

        // With no right_title, the right text views keep the visibility set in the layout
        // resource.
        if (!TextUtils.isEmpty(rightTitle)) {
            rightTextLayout.setVisibility(VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(rightTitle);
        }

        if (hideUnderLine) {
            hideUnderLineView();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public LinearLayout getBackImage() {
        return backImage;
    }

    public View getUnderLine() {
        return underLine;
    }

    public View getTopSpace() {
        return topSpace;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }


    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageView getRightTextIconImage() {
        return rightTextIconImage;
    }

    public LinearLayout getLeftImageLayout() {
        return leftImageLayout;
    }

    public LinearLayout getRightImageLayout() {
        return rightImageLayout;
    }

    public LinearLayout getRightTextLayout() {
        return rightTextLayout;
    }

    /**
     * One way only: nothing in this class shows the underline again.
     */
    public void hideUnderLineView() {
        underLine.setVisibility(View.GONE);
    }

    public void setTitleText(String text) {
        if (titleTextView != null) {
            titleTextView.setText(text);
        }
    }

    public void setRightText(String text) {
        rightTextLayout.setVisibility(VISIBLE);
        rightTextView.setText(text);
    }

    /**
     * Replaces the back button with the left image by hiding the back container and showing the
     * left image layout. The check is on leftImageView, so the call does nothing before
     * onFinishInflate.
     */
    public void setLeftImage(@DrawableRes int resId) {
        if (leftImageView != null) {
            backImage.setVisibility(GONE);
            leftImageLayout.setVisibility(VISIBLE);
            leftImageView.setImageResource(resId);
        }
    }

    public void setRightImage(@DrawableRes int resId) {
        if (rightImageView != null) {
            rightImageLayout.setVisibility(VISIBLE);
            rightImageView.setImageResource(resId);
        }
    }

    /**
     * rootView is this view, so this sets the same background that refreshViews sets; it does
     * nothing before onFinishInflate.
     */
    public void setTitleBarBackgroundColor(@ColorInt int color) {
        if (rootView != null) {
            try {
                rootView.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTitleBarBackgroundDrawable(Drawable drawable) {
        if (rootView != null) {
            try {
                rootView.setBackground(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The height is in pixels and is written straight into the title bar's layout params.
     */
    public void setTitleBarHeight(int height) {
        if (titleBarLayout != null) {
            titleBarLayout.getLayoutParams().height = height;
        }
    }

    // Makes the top space as tall as the status bar.
    public void applyTopSpaceHeight() {
        topSpace.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
    }

    /**
     * Sets the top space height in pixels, replacing the status bar height that
     * applyTopSpaceHeight would give.
     */
    public void setTopMargin(int height) {
        topSpace.getLayoutParams().height = height;
    }
}
