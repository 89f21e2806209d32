package com.zalratec.vmnovel.commonViews;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** Pull to refresh and load at the end, told to one listener. */
public class RefreshLoadLayout extends SmartRefreshLayout {

    public interface RefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    public RefreshLoadLayout(Context context) {
        this(context, null);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A load at the end ends as soon as the listener returns: the shelves load all at once. */
    public void setRefreshLoadListener(final RefreshLoadListener listener) {
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                listener.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listener.onLoadMore();
                finishLoadMore();
            }
        });
    }
}
