/*
 * Edits the nickname. The current name arrives in the "nichen" argument, fills the text field, and
 * the keyboard opens shortly after. Confirm rejects an empty or unchanged name and otherwise sends
 * the new one through HttpDataCenter. On a 200 reply the account cache takes the new name and the
 * page returns to the personal screen.
 */
package com.dalrolix.furong.ui.fragment.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.commen.helper.UIThreadHelper;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.HomePersonalNickInterface;
import com.dalrolix.furong.tcp.request.Request;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.ClickUtils;
import com.dalrolix.furong.utils.InputUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

public class HomePersonalNickFragment extends TaxiBaseFragment implements View.OnClickListener, HomePersonalNickInterface {
	private EditText account_modify_nick_editext;
	/**
	 * This is the name passed in when the page opened, kept to detect a submission that changes
	 * nothing.
	 */
	private String nickName;

	@Override
	protected int getLayoutId() {
		return R.layout.home_fragment_nick;
	}

	@Override
	protected void initToolBar() {
		mToolBar.setTitleText(R.string.account_modify_title);
		mToolBar.setTitleBackgroundResource(0);
		mToolBar.setRightVisible(true);
		mToolBar.setRightText(R.string.account_modify_confirm);
		mToolBar.setOnRightClickListener(this);
		mToolBar.setMode(ToolBar.MODE_BACK);
		mToolBar.setMenuVisible(true);
		mToolBar.setOnMenuClickListener(this);
	}

	@Override
	public boolean onResp(Resp.Response resp) {
		return false;
	}

	@Override
	public boolean onConnect(boolean isConnect) {
		return false;
	}

	@Override
	public boolean overTime(Req.Request request) {
		return false;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		HttpDataCenter.getInstance().removePersonalNickInterface();
		// Clears the toolbar's right-button listener so it no longer points at this fragment, and
		// hides the keyboard.
		mToolBar.setOnRightClickListener(null);
		InputUtils.hideSoftInputFromActivity(getActivity());
	}

	@Override
	public boolean onBackPressed() {
		back();
		return true;
	}
	
	@Override
	protected void initializeView() {
		HttpDataCenter.getInstance().setHomePersonalNickInterface(this);
		// getArguments must not be null, so the fragment has to be created with a bundle holding
		// the "nichen" key.
		nickName = getArguments().getString("nichen");
		account_modify_nick_editext = (EditText) findViewById(R.id.user_modify_nick_editext);
		account_modify_nick_editext.requestFocus();
		account_modify_nick_editext.setSelection(account_modify_nick_editext.getText().length());
		if(!TextUtils.isEmpty(nickName)){
			account_modify_nick_editext.setText(nickName);
			// The selection is set again after setText so the cursor sits after the prefilled
			// name; for a four-character name it lands at 4.
			account_modify_nick_editext.setSelection(nickName.length());
		}
		// The keyboard opens 200 ms later rather than at once.
		UIThreadHelper.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputUtils.showSoftInputFromView(account_modify_nick_editext);
			}
		}, 200);
		TouchHelper.onTouch(contentView);
	}

	/** 返回账户管理 */
	private void back() {
		InputUtils.hideSoftInputFromActivity(getActivity());
		TaxingFragmentMgr.getInstance().showPersonal();
	}

	@Override
	public void onClick(View view) {
		if(ClickUtils.isDoubleClick()){
			return;
		}
		switch (view.getId()) {
		case R.id.toolbar_menu:
			back();
			break;
		case R.id.toolbar_right:
			// Empty text and text equal to the original name are both rejected with a toast before
			// any request is sent.
			if (TextUtils.isEmpty(account_modify_nick_editext.getText())) {
				ToastUtils.showShortToast("昵称内容不能为空");
				return;
			}else if(TextUtils.equals(nickName, account_modify_nick_editext.getText().toString())){
				ToastUtils.showShortToast("请修改新的昵称");
				return;
			}
			mAttachAct.showLoadingDialog(R.string.loading_request);
			HttpDataCenter.getInstance().updateNickName(account_modify_nick_editext.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSuccess(int what, String response) {
		switch (what) {
		case HttpDataCenter.UPDATENICKNAME_SUCCESS:
			mAttachAct.dismissLoadingDialog();
			Request request = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<Request>() {
			}.getType());
			if (request.getCode() == 200) {
				// 更改导航栏的名字
				AccountCache.getInstance().setNickName(account_modify_nick_editext.getText().toString());
				back();
			} else {
				ToastUtils.showShortToast(request.getMsg());
			}
			break;
		}
	}

	@Override
	public void onErrear(int isToast) {
		// Only ERRER_TOST errors show a toast; the loading dialog is dismissed either way.
		if(isToast == HttpDataCenter.ERRER_TOST){
			ToastUtils.showConnectErrorToast();
		}
		mAttachAct.dismissLoadingDialog();
	}

}
