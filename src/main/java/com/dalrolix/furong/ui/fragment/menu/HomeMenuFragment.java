/*
 * Drives the side navigation drawer: it shows the passenger's nickname and avatar, a four-row menu
 * list and a logout button, and routes taps to login, UsuallyActivity, MyOrderActivity, a version
 * check or AboutActivity. initializeView registers the fragment with three shared singletons:
 * HttpDataCenter for update replies, AccountCache for profile changes and TcpManager for socket
 * messages. onDestroyView unregisters all three, so callbacks arrive only while the view exists.
 * Login replies over TCP refresh the header. Update replies lead to a toast, an install of a
 * cached APK whose MD5 matches, an update dialog, or a forced background download.
 */
package com.dalrolix.furong.ui.fragment.menu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseFragment;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.control.ApplicationControl;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.service.UpdateService;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.SocketDataCenter;
import com.dalrolix.furong.tcp.inface.ApkUpdateInterface;
import com.dalrolix.furong.tcp.request.ApkUpdateRequest;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.ui.activity.menu.AboutActivity;
import com.dalrolix.furong.ui.activity.menu.MyOrderActivity;
import com.dalrolix.furong.ui.activity.menu.UsuallyActivity;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.CommonUtils;
import com.dalrolix.furong.utils.FileMd5Util;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.dialog.UpdateDialog;
import com.dalrolix.furong.view.widget.CircleImageView;
import com.dalrolix.tcp.TcpManager;
import com.dalrolix.tcp.protocol.Cmd;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏菜单
 * 
 */
public class HomeMenuFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TcpManager.TcpListener, ApkUpdateInterface,
		AccountCache.PassengerUrlListener {

	private TextView menu_nick;
	private CircleImageView menu_profile;
	/**
	 * Rows are built once in initializeView, and their order must match the position cases in
	 * onItemClick.
	 */
	private List<HomeMenuItem> menus;
	private Button menu_logout;//注销

	//设置名字
	private void setNichen(String nickName) {
		// Called with the cached nickname at startup and from changeNickName; a null name leaves
		// the view empty.
		menu_nick.setText(nickName);
	}

	//设置头像
	private void setNickPhone(String url) {
		// An empty or null URL keeps whatever image the view already shows instead of clearing it.
		if (!TextUtils.isEmpty(url)) {
			Glide.with(this).load(url).into(menu_profile);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order in which rows were added in initializeView: 0 usually, 1
		// history, 2 version, 3 about. Reordering that list without changing these cases sends
		// taps to the wrong screen.
		switch (position) {
		case 0:
			// Positions 0 and 1 need a signed-in account; without one, startLogin opens the login
			// screen and closes the drawer instead.
			if (!AccountCache.getInstance().isLogin()) {
				startLogin();
			} else {
				mAttachAct.startActivity(new Intent(mAttachAct, UsuallyActivity.class));
				closeMenue();
			}
			// Turns off the transition animation for whichever screen was started just above.
			mAttachAct.overridePendingTransition(0, 0);
			break;
		case 1:// 历史订单
			if (!AccountCache.getInstance().isLogin()) {
				startLogin();
			} else {
				mAttachAct.startActivity(new Intent(mAttachAct, MyOrderActivity.class));
				closeMenue();
			}
			mAttachAct.overridePendingTransition(0, 0);
			break;
		case 2://新版本
			// The version check leaves the drawer open, and its answer comes later through
			// onResponseSuccess.
			checkUpdate();
			break;
		case 3://关于
			mAttachAct.startActivity(new Intent(mAttachAct, AboutActivity.class));
			mAttachAct.overridePendingTransition(0, 0);
			closeMenue();
			break;
		default:
			break;
		}
	}

	//跳转到登陆界面
	private void startLogin() {
		mAttachAct.startActivity(new Intent(mAttachAct, LoginActivity.class));
		mAttachAct.overridePendingTransition(0, 0);
		closeMenue();
	}

	//关闭侧拉栏
	private void closeMenue() {
		// Only a TaxingMainActivity host has a drawer to close; in any other host nothing happens.
		if (mAttachAct instanceof TaxingMainActivity) {
			((TaxingMainActivity) mAttachAct).getMenuDrawer().closeMenu();
		}
	}

	//检查更新
	private void checkUpdate() {
		// While UpdateService reports a download in progress, no new check is sent and the user
		// only sees a toast.
		if (!UpdateService.isFinish) {
			ToastUtils.showShortToast("正在更新");
		} else {
			mAttachAct.showLoadingDialog("正在检查版本更新");
			// The APK_UPDATE_MENUE tag comes back as the position argument of onResponseSuccess,
			// which lets that callback ignore update replies requested elsewhere.
			HttpDataCenter.getInstance().updateApk(HttpDataCenter.APK_UPDATE_MENUE);
		}
	}

	@Override
	public void onConnect() {

	}

	@Override
	public void onDisConnect() {

	}

	@Override
	public void onRecv(Resp.Response response) {
		// Only login and login-clash messages are handled, and each is acknowledged with feedback
		// before the UI is touched.
		switch (response.head.cmd) {
		case Cmd.LOGIN:
			TcpManager.getInstance().feedback(response);
			// The header changes only when every nested part of the login reply is present and the
			// common result code is 0.
			if (response.body != null && response.body.loginRespBody != null && response.body.loginRespBody.passenger != null
					&& response.body.loginRespBody.passenger.nikeName != null && response.body.loginRespBody.commonRespBody.code == 0) {
				String nick = response.body.loginRespBody.passenger.nikeName;
				// An empty nickname falls back to the phone number; for example, a nickname of ""
				// shows the telephone field instead.
				if (!TextUtils.isEmpty(nick)) {
					menu_nick.setText(nick);
				} else {
					menu_nick.setText(response.body.loginRespBody.passenger.telephone);
				}
				//注销按钮显示
				ViewUtils.visible(menu_logout);
				menu_logout.setEnabled(true);
				// 获取头像
				if (!TextUtils.isEmpty(AccountCache.getInstance().getPassengerHelper().getProfileUrl())) {
					Glide.with(this).load(AccountCache.getInstance().getPassengerHelper().getProfileUrl()).into(menu_profile);
				}
			}
			break;
		case Cmd.LOGIN_CLASH:
			TcpManager.getInstance().feedback(response);
			// A login clash closes the drawer but leaves the header as it is.
			if (mAttachAct instanceof TaxingMainActivity) {
				((TaxingMainActivity) mAttachAct).getMenuDrawer().closeMenu();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSuccess(int what, int positon, String response) {
		switch (what) {
		case HttpDataCenter.APKUPDATE_SUCCESS:
			// The dialog from checkUpdate is dismissed before the tag is checked, so it also
			// closes for replies tagged for another caller.
			mAttachAct.dismissLoadingDialog();
			if (positon == HttpDataCenter.APK_UPDATE_MENUE) {
				// apk更新请求response
				ApkUpdateRequest apkUpdateRequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<ApkUpdateRequest>() {
				}.getType());
				//检查更新
				if (apkUpdateRequest.isforce == 0) {
					// Server versions at or below 139 count as up to date; for example, version
					// 140 goes on to the cached-file check.
					if (apkUpdateRequest.version <= 139) {
						Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();// （提示已是最新版本）
					} else {
						File file = FileUtils.getTempApkFile();
						if (file.exists()) {
							// A temp APK from an earlier download is installed directly only when
							// its MD5 equals the server's. A mismatch or a missing file shows the
							// update dialog instead.
							if (TextUtils.equals(FileMd5Util.getFileMD5String(file), apkUpdateRequest.md5)) {
								CommonUtils.install(file, ApplicationControl.getInstance().getAppliction());//安装
							} else {
								UpdateDialog updateDialog = new UpdateDialog(getActivity());
								updateDialog.setUpdateInfo(apkUpdateRequest);
								updateDialog.show();// 显示更新提示框
							}
						} else {
							UpdateDialog updateDialog = new UpdateDialog(getActivity());
							updateDialog.setUpdateInfo(apkUpdateRequest);
							updateDialog.show();// 显示更新提示框
						}
					}
				} else {
					// In the forced branch, a newer version is installed from a matching cached
					// file or else downloaded and installed by UpdateService, with no dialog.
					if (apkUpdateRequest.version > 139) {
						File file = FileUtils.getTempApkFile();
						if (file.exists()) {
							if (TextUtils.equals(FileMd5Util.getFileMD5String(file), apkUpdateRequest.md5)) {
								CommonUtils.install(file, ApplicationControl.getInstance().getAppliction());// 安装
							} else {
								// 下载并安装
								UpdateService.start(apkUpdateRequest.url);
							}
						} else {
							// 下载并安装
							UpdateService.start(apkUpdateRequest.url);
						}
					} else {
						LogUtils.d("已是最新版本");
						Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();// （提示已是最新版本）
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrear(int isToast) {
		// Only errors flagged ERRER_TOST show a toast, but the loading dialog is dismissed in
		// every case.
		if (isToast == HttpDataCenter.ERRER_TOST) {
			ToastUtils.showConnectErrorToast();
		}
		mAttachAct.dismissLoadingDialog();
	}

	@Override
	public void changePhotoUrl(String url) {// 更改当前显示头像
		// This is the AccountCache passenger-URL callback, and it ignores empty URLs just like
		// setNickPhone.
		if (!TextUtils.isEmpty(url)) {
			Glide.with(this).load(url).into(menu_profile);
		}
	}

	//更改当前显示名字
	@Override
	public void changeNickName(String nickName) {
		setNichen(nickName);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_fragment_menu;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void initializeView() {
		// These registrations are undone in onDestroyView, and until then each singleton holds a
		// reference to this fragment.
		HttpDataCenter.getInstance().setMenueApkUpdateInformation(this); //更新
		AccountCache.getInstance().setPassengerUrlListener(this);   //个人信息修改数据
		TouchHelper.onTouch(contentView);
		// The order of rows here defines the positions handled in onItemClick.
		menus = new ArrayList<HomeMenuItem>();
		menus.add(new HomeMenuItem(R.drawable.ico_usually, R.string.home_usually));
		menus.add(new HomeMenuItem(R.drawable.ico_myorder, R.string.menu_history));
		menus.add(new HomeMenuItem(R.drawable.ico_version, R.string.new_version));
		menus.add(new HomeMenuItem(R.drawable.ico_about, R.string.menu_about));

		findViewById(R.id.menu_info).setOnClickListener(this);
		menu_nick = (TextView) findViewById(R.id.menu_nick);
		ListView menu_list = (ListView) findViewById(R.id.menu_list);
		menu_logout = (Button) findViewById(R.id.menu_logout);
		menu_logout.setOnClickListener(this);


		menu_list.setAdapter(new HomeMenuAdapter());// 添加菜单
		menu_profile = (CircleImageView) findViewById(R.id.menu_profile);// 添加头像

		// The header starts from cached account data; later changes arrive through onRecv or the
		// listener callbacks.
		setNichen(AccountCache.getInstance().getPassengerHelper().getNikeName());
		setNickPhone(AccountCache.getInstance().getPassengerHelper().getProfileUrl());

		menu_list.setOnItemClickListener(this);
		// Registered last, after menu_nick and menu_profile are assigned, because onRecv writes to
		// both.
		TcpManager.getInstance().addTcpListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the three listeners set in initializeView so that no callback touches views
		// after they are gone.
		TcpManager.getInstance().removeTcpListener(this);
		AccountCache.getInstance().removePassengerUrlListener();
		HttpDataCenter.getInstance().removeMenueApkUpdateInformation();
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any navigation or logout happens.
		if (ClickUtils.isDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.menu_info:  //点击个人信息
			if (!AccountCache.getInstance().isLogin()) {
				startLogin();
			} else {
				closeMenue();
				TaxingFragmentMgr.getInstance().showPersonal();
			}
			break;
		//退出登陆
		case R.id.menu_logout:
			// The logout command goes out over the socket first, then local login state is cleared
			// and the login screen opens.
			SocketDataCenter.getInstance().longinOut();      //退出登陆的指令
			AccountCache.getInstance().logout();			//退出登陆逻辑,非登录状态
			startLogin();
			break;
		default:
			break;
		}
	}

	private class HomeMenuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return menus.size();
		}

		@Override
		public Object getItem(int position) {
			return menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A reused row carries its holder in the tag; a new row is inflated and tagged once.
			ViewHolder holder = null;
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mAttachAct).inflate(R.layout.home_adapter_menu, parent, false);
				holder.home_adapter_item = (TextView) convertView.findViewById(R.id.home_adapter_item);
				convertView.setTag(holder);
			}

			HomeMenuItem item = menus.get(position);
			// Each row shows its own icon on the left and the shared arrow on the right.
			holder.home_adapter_item.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, R.drawable.common_ico_right_arrow, 0);
			holder.home_adapter_item.setText(item.strId);
			return convertView;
		}

		private class ViewHolder {
			private TextView home_adapter_item;

		}
	}

	/**
	 * Pairs the drawable id and string id for one menu row.
	 */
	private class HomeMenuItem {
		private int resId;
		private int strId;

		public HomeMenuItem(int resId, int strId) {
			this.resId = resId;
			this.strId = strId;
		}
	}
}
