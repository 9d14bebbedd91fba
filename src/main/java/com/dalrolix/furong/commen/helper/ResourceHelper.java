/*
 * Static shortcuts to the app's Resources. Each method takes a resource id and returns the
 * matching string, color, dimension, drawable or other value. Every method reaches Resources
 * through the Application stored in ApplicationControl, so setAppliction must have run first or
 * the lookup throws a NullPointerException. An id that does not exist or has the wrong type makes
 * Resources throw its NotFoundException.
 */
package com.dalrolix.furong.commen.helper;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dalrolix.furong.commen.control.ApplicationControl;

public class ResourceHelper {

    /**
     * getXmlDef reuses this one TypedValue instead of allocating a new one per call; its
     * synchronized block keeps two threads from filling it at once.
     */
    private static TypedValue mTmpValue = new TypedValue();

    /**
     * Resolves the id, following references, then reads the raw data as a complex value, dropping
     * its unit and truncating to int. Example: a dimension written as 12.5dp gives complexToFloat
     * 12.5 and returns 12, with no conversion to pixels.
     */
    public static int getXmlDef(int id) {
        synchronized (mTmpValue) {
            TypedValue value = mTmpValue;
            ApplicationControl.getInstance().getAppliction().getResources().getValue(id, value, true);
            return (int) TypedValue.complexToFloat(value.data);
        }
    }

    public static int getColor(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getColor(id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getColorStateList(id);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return ApplicationControl.getInstance().getAppliction().getResources().getDisplayMetrics();
    }

    public static String getString(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getStringArray(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return ApplicationControl.getInstance().getAppliction().getResources().getString(id, formatArgs);
    }

    public static CharSequence getText(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getText(id);
    }

    public static CharSequence[] getTextArray(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getTextArray(id);
    }

    public static Configuration getConfiguration() {
        return ApplicationControl.getInstance().getAppliction().getResources().getConfiguration();
    }

    public static float getDimension(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getDimension(id);
    }

    /**
     * Unlike getDimension, this converts to pixels and rounds to an int, keeping any nonzero size
     * at least one pixel; getDimensionPixelOffset truncates instead.
     */
    public static int getDimensionPixelSize(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getDrawable(id);
    }

    /**
     * Below API 15, where getDrawableForDensity does not exist, it falls back to the plain lookup;
     * otherwise it asks for the drawable at the screen's own density.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public static Drawable getDrawableForDensity(int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return getDrawable(id);
        }
        return ApplicationControl.getInstance().getAppliction().getResources().getDrawableForDensity(id, getDisplayMetrics().densityDpi);
    }

    public static int getInteger(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getInteger(id);
    }

    public static XmlResourceParser getXml(int id) {
        return ApplicationControl.getInstance().getAppliction().getResources().getXml(id);
    }
}
