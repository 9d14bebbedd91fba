// Stand-in for Bugly's CrashReport: crash reporting to Bugly's servers can't run here; a no-op.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
