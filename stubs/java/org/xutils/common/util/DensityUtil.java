/* Stand-in for xUtils3's DensityUtil (not served here): dp to px with the display density. */
package org.xutils.common.util;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        // Unlike xUtils, which reads the density through x.app() and so needs Ext.init first, this
        // stub uses the system resources.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
