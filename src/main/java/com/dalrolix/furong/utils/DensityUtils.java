/*
 * Converts pixels to sp using the display's scaledDensity.
 */
package com.dalrolix.furong.utils;

import com.dalrolix.furong.commen.helper.ResourceHelper;

public class DensityUtils {

    public static float px2sp(float px) {
        // For example 42 px at scaledDensity 2.0 gives 21 sp.
        return px / ResourceHelper.getDisplayMetrics().scaledDensity;
    }
}
