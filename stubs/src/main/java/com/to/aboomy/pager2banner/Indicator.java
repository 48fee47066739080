// Stand-in for pager2banner (not served by the registry): the page indicator a Banner shows over its pages.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {
    /** Called when the page count changes. */
    void initIndicatorCount(int pagerCount);

    void onPageSelected(int position);

    View getView();

    /** Where the indicator sits in the Banner; null means bottom centre. */
    default RelativeLayout.LayoutParams getParams() {
        return null;
    }
}
