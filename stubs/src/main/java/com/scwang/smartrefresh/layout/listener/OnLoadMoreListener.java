// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by Maven Central):
// called when the content reaches its end and the next page should be loaded.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
