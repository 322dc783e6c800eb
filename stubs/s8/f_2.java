/*
 * Part of the small working replacement for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout,
 * not served): RefreshListenerAdapter under the letter names the app calls it by (s8.f_2):
 * a = onLoadMore, b(layout) = onRefresh, d = onFinishRefresh, b() = onFinishLoadMore.
 */
package s8;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class f_2 extends RefreshListenerAdapter {

    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }

    public void d() {
    }

    public void b() {
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    @Override
    public void onFinishRefresh() {
        d();
    }

    @Override
    public void onFinishLoadMore() {
        b();
    }
}
