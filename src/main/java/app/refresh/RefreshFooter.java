package app.refresh;

/**
 * 上拉加载脚: the load-more footer plugged into a RefreshLayout (setRefreshFooter).
 */
public interface RefreshFooter {
}
