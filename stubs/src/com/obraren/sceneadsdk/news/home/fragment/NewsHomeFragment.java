package com.obraren.sceneadsdk.news.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Plain stand-in for the ad SDK's news feed page: no news service can be had here, so it shows its
 * title and an empty feed. {@link #a(boolean)} keeps the called name of the SDK's method, which shows
 * or hides the page's own title bar.
 */
public class NewsHomeFragment extends Fragment {

    private boolean showTitle = true;
    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setText("资讯");
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        root.addView(titleView);
        TextView empty = new TextView(inflater.getContext());
        empty.setText("暂无资讯");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public void a(boolean showTitle) {
        this.showTitle = showTitle;
        if (titleView != null) {
            titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }
    }
}
