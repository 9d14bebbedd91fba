// Stand-in for ShareSDK's ShareSDK: sharing to social platforms can't run here, so start-up is a no-op.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
