// Stand-in for the WeChat OpenSDK's PayReq: an order prepaid on the merchant's server, to be paid in WeChat.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}

	/** True when every field WeChat needs to start the payment is filled. */
	@Override
	public boolean checkArgs() {
		for (String s : new String[] {appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign}) {
			if (s == null || s.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
