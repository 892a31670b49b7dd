// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.utils;

import android.content.Context;

public class SizeUtil {
    /**
     * Density-independent pixels to pixels, rounded, e.g. 20 dp at density 2 gives 40.
     */
    public static int dp2pxEx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
