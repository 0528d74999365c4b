package io.anyline2.util;

import android.content.Context;

public class DimensUtil {

    /**
     * Converts dp to pixels with the display density, truncating: 10dp at density 2.625 gives 26.
     */
    public static int getPixFromDp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
