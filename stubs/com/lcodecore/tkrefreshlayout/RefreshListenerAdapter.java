/*
 * A small working replacement for TwinklingRefreshLayout's RefreshListenerAdapter
 * (com.lcodecore:tkrefreshlayout, not served by any registry), written from the app's calls:
 * the callbacks TwinklingRefreshLayout makes on pull-to-refresh and load-more.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }

    public void onRefreshCanceled() {
    }
}
