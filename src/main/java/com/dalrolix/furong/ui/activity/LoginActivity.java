/*
 * Login screen where the passenger asks for an SMS code over HTTP and then logs in over TCP. Text
 * watchers enable the code button only for a valid mobile number, and the login button only when a
 * code is also entered. A code request whose JSON reply has code 200 starts a 60-second countdown
 * on the code button, and the TCP Cmd.LOGIN reply closes the screen on success. Listeners
 * registered in onCreate are removed in onDestroy, which also stops the countdown.
 */
package com.dalrolix.furong.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseActivity;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.SocketDataCenter;
import com.dalrolix.furong.tcp.inface.LoginInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.DeviceUtils;
import com.dalrolix.furong.utils.InputUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.NumberUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.lang.reflect.Type;

/** 登录界面 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		TcpManager.TcpListener, LoginInterface
{

	private EditText login_mobile; // 手机号码
	private EditText login_code; // 验证码
	private TextView login_sms; // 获得验证码
	private Button login_confirm; // 登录按钮
	/**
	 * Seconds left on the countdown; smsRunnable counts it down and resets it to 60.
	 */
	private int time = 60;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_login);
		// Makes this activity receive the HTTP results of sendCode; removeLoginInterface in
		// onDestroy undoes it.
		HttpDataCenter.getInstance().setLoginInterface(this);

		/** toolbar */
		ToolBar mToolBar = (ToolBar) findViewById(R.id.login_toolbar);
		mToolBar.setMode(ToolBar.MODE_BACK);
		mToolBar.setTitleText(R.string.login_title);
		mToolBar.setOnMenuClickListener(this);

		// Listens on TCP for the Cmd.LOGIN reply. SocketDataCenter handles the same reply and
		// stores the account.
		TcpManager.getInstance().addTcpListener(this);
		mHandler = new Handler();

		login_mobile = (EditText) findViewById(R.id.login_mobile);
		login_code = (EditText) findViewById(R.id.login_code);
		login_sms = (TextView) findViewById(R.id.login_sms);
		login_sms.setOnClickListener(this);
		login_confirm = (Button) findViewById(R.id.login_confirm);
		login_confirm.setOnClickListener(this);

		login_sms.setEnabled(false);
		login_confirm.setEnabled(false);
		login_mobile.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// 倒计时期间 tag 不为空，不改变获取验证码按钮状态
				if (login_sms.getTag() == null)
				{
					if (NumberUtils.isMobile(s.toString()))
						login_sms.setEnabled(true);
					else
						login_sms.setEnabled(false);
				}
				// The login button needs both a non-empty code and a valid mobile; the code
				// watcher below applies the same rule.
				if (!TextUtils.isEmpty(login_code.getText().toString())
						&& NumberUtils.isMobile(s.toString()))
					login_confirm.setEnabled(true);
				else
					login_confirm.setEnabled(false);
			}
		});

		login_code.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String mobile = login_mobile.getText().toString().trim();
				if (!TextUtils.isEmpty((s.toString()))
						&& NumberUtils.isMobile(mobile))
					login_confirm.setEnabled(true);
				else
					login_confirm.setEnabled(false);
			}
		});
		// Runs after both watchers are attached, so prefilling the cached number also sets the
		// buttons' enabled state.
		login_mobile.setText(AccountCache.getInstance().getMobile());
		login_mobile.setSelection(login_mobile.getText().length());
	}

	@Override
	public void onClick(View view)
	{
		// Taps repeated too quickly are dropped before any branch runs.
		if (ClickUtils.isDoubleClick())
			return;
		switch (view.getId())
		{
		case R.id.toolbar_menu: // 点击返回
			onBackPressed();
			break;
		case R.id.login_sms: // 获取验证码
			String mobile = login_mobile.getText().toString();
			if (!DeviceUtils.isNetWorking())
				ToastUtils.showShortToast(R.string.toast_network);
			else if (TextUtils.isEmpty(mobile))
				ToastUtils.showShortToast("手机号码不能为空");
			else
			{
				// The dialog is closed in onResponseSuccess(CODE_SUCCESS) or onErrear.
				showLoadingDialog(R.string.loading_get_mobile_code);
				HttpDataCenter.getInstance().sendCode(mobile);
			}
			break;
		case R.id.login_confirm: // 登录
			if (!DeviceUtils.isNetWorking())
				ToastUtils.showShortToast(R.string.toast_network);
			else
			{
				// Logs in with the SMS code and no signature. The reply comes to onRecv as Cmd.LOGIN.
				mobile = login_mobile.getText().toString().trim();
				String code = login_code.getText().toString().trim();
				showLoadingDialog(R.string.loading_loginging);
				SocketDataCenter.getInstance().sendLogin(mobile, null, code);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish()
	{
		super.finish();
		// Passing 0 and 0 turns off the activity transition animation when the screen closes.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		HttpDataCenter.getInstance().removeLoginInterface();
		InputUtils.hideSoftInputFromActivity(this);
		TcpManager.getInstance().removeTcpListener(this);
		// Stops a pending countdown tick so it does not run on a destroyed screen.
		mHandler.removeCallbacks(smsRunnable);
	}

	/** 验证码倒计时 */
	private Runnable smsRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Example: started at 60, the ticks show 60 down to 1, one per second; the next run
			// sees 0, restores 60, clears the tag and re-enables the button.
			if (time <= 0)
			{
				time = 60;
				login_sms.setText(R.string.login_agin_get_code);
				login_sms.setTag(null);
				login_sms.setEnabled(true);
			} else
			{
				login_sms.setEnabled(false);
				// A non-null tag tells the mobile watcher not to re-enable the button
				// mid-countdown.
				login_sms.setTag(1);
				login_sms.setText(String.valueOf(time));
				time--;
				// No further tick is scheduled once the activity is finishing.
				if (!isFinishing())
					mHandler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public void onConnect()
	{
	}

	@Override
	public void onDisConnect()
	{
		// Closes any login spinner so it does not stay up after the connection drops.
		dismissLoadingDialog();
	}

	@Override
	public void onRecv(Resp.Response resp)
	{
		switch (resp.head.cmd)
		{
		case Cmd.LOGIN:
			TcpManager.getInstance().feedback(resp);
			LogUtils.d("loginresp code:" + resp.body.loginRespBody.commonRespBody.code);
			// Success closes the screen; otherwise the server's text, if any, is shown as a long
			// toast.
			if (resp.body.loginRespBody.commonRespBody.code == 0)
				finish();
			else
			{
				if (!TextUtils.isEmpty(resp.body.loginRespBody.commonRespBody.result))
					Toast.makeText(this, 
						resp.body.loginRespBody.commonRespBody.result, Toast.LENGTH_LONG).show();
			}
			// Dismissed on both outcomes, after finish or the toast.
			dismissLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSuccess(int what, String response)
	{
		switch (what)
		{
		case HttpDataCenter.CODE_SUCCESS:
			LogUtils.d("sendcode1:" + response);
			// The dialog opened when the code was requested is closed before the body is parsed.
			dismissLoadingDialog();
			Type type = new TypeToken<Request>()
			{
			}.getType();
			Request res = HttpDataCenter.getInstance()
					.getGson().fromJson(response, type);
			// 200 is the only code that starts the countdown, posted with no delay; any other
			// shows the message if present.
			if (res.getCode() == 200)
			{
				mHandler.postDelayed(smsRunnable, 0);
			} else
			{
				LogUtils.d("sendcode msg:" + res.getMsg());
				if (!TextUtils.isEmpty(res.getMsg()))
					Toast.makeText(this, res.getMsg(), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onErrear(int isToast)
	{
		// Only ERRER_TOST adds a connection error toast; the dialog is closed for every error.
		if (isToast == HttpDataCenter.ERRER_TOST)
			ToastUtils.showConnectErrorToast();
		dismissLoadingDialog();
	}
}
