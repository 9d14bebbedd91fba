// Stand-in for Tinker's TinkerInstaller: hot patching can't run here; a no-op (and unreached:
// ApplicationControl.tinker() has no caller).
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class TinkerInstaller {

	public static void onReceiveUpgradePatch(Context context, String patchPath) {
	}
}
