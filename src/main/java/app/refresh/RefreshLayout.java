/*
 * Fluent refresh-layout API in which every setter and finish method returns the layout, so calls
 * can be chained. The core toggles and finish calls come first, then attaching a header, footer
 * and listeners. getLayout exposes the underlying ViewGroup.
 */
package app.refresh;

import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 刷新布局
 */
public interface RefreshLayout {

    //region 刷新 1.核心方法
    RefreshLayout finishRefreshing(); //刷新完毕

    RefreshLayout finishLoadMore(); //加载更多完毕

    RefreshLayout setEnableRefresh(boolean enabled); //设置允许刷新

    RefreshLayout setEnableLoadMore(boolean enabled); // 设置允许加载更多

    RefreshLayout setEnableNestedScrolling(boolean nestedScrollingEnabled); // 设置允许嵌套滚动

    //endregion
    //-----------------------------------------------------------------------------------------------------------------

    //region 添加 2.扩展方法
    RefreshLayout setRefreshHeader(RefreshHeaderExt header); //添加刷新头

    /**
     * Headers must be the extended RefreshHeaderExt type, while footers use RefreshFooter.
     */
    RefreshLayout setRefreshFooter(RefreshFooter footer);  //添加加载更多脚

    RefreshLayout setOnRefreshListener(OnRefreshListener listener); // 刷新监听

    RefreshLayout setOnMultiPurposeListener(OnMultiListener listener); //多方面监听

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener); //加载监听
    //endregion

    ViewGroup getLayout(); //获取外壳
}
