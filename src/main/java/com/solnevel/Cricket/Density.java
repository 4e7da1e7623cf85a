/*
 * Converts density-independent pixels to whole screen pixels using the display metrics, rounding
 * to the nearest; at density 2.0, 16 dp gives 32 px.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.util.TypedValue;

class Density {
    public static int dp2px(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        return Math.round(px);
    }
}
