// Stand-in (not in the WeChat OpenSDK) behind IWXAPI. There is no WeChat and no billing here, so
// every payment comes back unpaid: sendReq(PayReq) answers the way WeChat does, by starting the
// app's <package>.wxapi.WXPayEntryActivity with the result in the Intent, here a PayResp with
// errCode -1 (failed); handleIntent then hands that result to the activity's onResp.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

class StandInWXAPI implements IWXAPI {
	private static final String EXTRA_TYPE = "wxapi_standin_type";
	private static final String EXTRA_ERR_CODE = "wxapi_standin_errCode";
	private static final String EXTRA_ERR_STR = "wxapi_standin_errStr";

	private final Context context;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		handler.onResp(resp);
		return true;
	}

	/** The SDK level that supports payment (0x22000001): the stand-in takes pay requests. */
	@Override
	public int getWXAppSupportAPI() {
		return 0x22000001;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
			return false;
		}
		Log.i("WXAPI", "stand-in: no WeChat billing, payment answered as failed");
		String pkg = context.getPackageName();
		final Intent result = new Intent()
				.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
				.putExtra(EXTRA_ERR_CODE, -1)
				.putExtra(EXTRA_ERR_STR, "WeChat Pay is not available (stand-in)");
		// WeChat answers later, from its own process; the app may call this off the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(result);
			}
		});
		return true;
	}
}
