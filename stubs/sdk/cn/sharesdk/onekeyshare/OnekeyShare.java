// Stand-in for ShareSDK's OnekeyShare (the share panel): there are no social platforms here, so
// show() only logs what would have been shared; the other settings are accepted and ignored.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "stand-in, nothing shared: " + title + " | " + text + " | " + url);
	}
}
