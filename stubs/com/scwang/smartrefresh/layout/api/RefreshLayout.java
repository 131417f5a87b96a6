/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout): the pull-to-refresh layout
 * as handed to OnRefreshListener. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setEnableRefresh(boolean enabled);

    void setEnableOverScrollBounce(boolean enabled);

    void setEnableOverScrollDrag(boolean enabled);

    void finishRefresh(int delayed);
}
