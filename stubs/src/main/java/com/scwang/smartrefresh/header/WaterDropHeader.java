// Stand-in for SmartRefreshLayout 1.x's header library (com.scwang.smartrefresh.header, not served
// by Maven Central): the header above the content of a SmartRefreshLayout, here a plain line of
// text telling the refresh state.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class WaterDropHeader extends TextView {
    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
