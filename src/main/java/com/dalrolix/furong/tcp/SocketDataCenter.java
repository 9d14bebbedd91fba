/*
 * Sends passenger login and logout messages over the shared TCP connection and reacts to the
 * replies. A single lazily created instance registers itself as a TCP listener when it is built,
 * so each new connection triggers a login with the cached mobile number and token. A successful
 * login reply stores the passenger in AccountCache, a failed one shows the server's message as a
 * toast, and a login clash reply logs the account out.
 */
package com.dalrolix.furong.tcp;

import android.text.TextUtils;

import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Pojo;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

public class SocketDataCenter implements TcpManager.TcpListener
{
	private static SocketDataCenter manager;

	public static SocketDataCenter getInstance()
	{
		if (instance == null)
			instance = new SocketDataCenter();
		return instance;
	}

	private static SocketDataCenter instance;

	private SocketDataCenter()
	{
		// Registering here adds the listener once, when getInstance first builds the instance.
		TcpManager.getInstance().addTcpListener(this);
	}

	/**
	 * 乘客向服务器发送登录消息
	 * 
	 * @param phone
	 *            手机号码
	 * @param signature
	 *            签名
	 * @param sms
	 *            验证码
	 */
	public boolean sendLogin(String phone, String signature, String sms)
	{
		// Returns false without sending only when both signature and code are empty; either one
		// alone is enough, and both are sent if both are given.
		if (TextUtils.isEmpty(signature) && TextUtils.isEmpty(sms))
			return false;
		Req.ReqHead reqhead = new Req.ReqHead();
		reqhead.cmd = Cmd.LOGIN;
		Req.LoginReqBody loginBody = new Req.LoginReqBody();
		loginBody.telePhone = phone;
		if (!TextUtils.isEmpty(signature))
			loginBody.signature = signature;
		if (!TextUtils.isEmpty(sms))
			loginBody.code = sms;
		Req.ReqBody reqbody = new Req.ReqBody();
		reqbody.loginReqBody = loginBody;
		Req.Request request = new Req.Request();
		request.head = reqhead;
		request.body = reqbody;
		LogUtils.d("login request cmd:" + reqhead.cmd);
		return TcpManager.getInstance().send(request);
	}

	/** 乘客向服务器发送退出消息 */
	public boolean longinOut()
	{
		Req.ReqHead reqhead = new Req.ReqHead();
		// Without a cached user id no logout is sent and false is returned.
		if (TextUtils.isEmpty(AccountCache.getInstance().getUserId()))
			return false;
		reqhead.userId = AccountCache.getInstance().getUserId();
		reqhead.cmd = Cmd.LOGIN_OUT;
		reqhead.versionCode = AccountCache.getInstance().getVersionCode();
		Req.Request request = new Req.Request();
		request.head = reqhead;
		return TcpManager.getInstance().send(request);
	}

	@Override
	public void onConnect()
	{
		// Logs in again with the stored token as signature and no SMS code; if the token is empty
		// too, sendLogin sends nothing.
		sendLogin(AccountCache.getInstance().getMobile(), AccountCache
				.getInstance().getToken(), null);
	}

	@Override
	public void onDisConnect()
	{
	}

	@Override
	public void onRecv(Resp.Response res)
	{
		switch (res.head.cmd)
		{
		case Cmd.LOGIN:
			TcpManager.getInstance().feedback(res);
			LogUtils.d("passengerresp code:" + res.body.loginRespBody.commonRespBody.code);
			// Code 0 means success; any other code shows the server's result text as a toast.
			if (res.body.loginRespBody.commonRespBody.code == 0)
			{
				Pojo.Passenger passenger = res.body.loginRespBody.passenger;
				AccountCache.getInstance().savePasengerMessage(
						passenger.telephone,
						res.body.loginRespBody.signature);
				AccountCache.getInstance().savePasengerHelper(passenger);
			} else {
				ToastUtils.showShortToast(res.body.loginRespBody.commonRespBody.result);
			}
			break;
		case Cmd.LOGIN_CLASH:
			TcpManager.getInstance().feedback(res);
			AccountCache.getInstance().logout();
			break;
		default:
			break;
		}
	}
}
