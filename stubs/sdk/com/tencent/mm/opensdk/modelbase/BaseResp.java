// Stand-in for the WeChat OpenSDK's BaseResp: WeChat's answer to a request. errCode 0 is success,
// -1 a failure and -2 a cancel by the user.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;

	public abstract int getType();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr + "}";
	}
}
