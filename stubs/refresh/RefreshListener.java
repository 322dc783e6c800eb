/*
 * Part of the small working replacement for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout,
 * not served): RefreshListenerAdapter under the name the app imports it by (refresh.RefreshListener).
 */
package refresh;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

public abstract class RefreshListener extends RefreshListenerAdapter {
}
