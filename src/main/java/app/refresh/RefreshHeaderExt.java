package app.refresh;

/**
 * 下拉头部
 * 扩展RefreshHeader
 *
 */
public interface RefreshHeaderExt extends RefreshHeader {

    /**
     * 结束刷新
     */
    boolean onFinishRefresh(boolean success);
}
