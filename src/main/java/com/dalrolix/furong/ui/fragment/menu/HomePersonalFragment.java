/*
 * Shows the account page with avatar, nickname and phone number, and lets the passenger replace
 * the avatar. Tapping the avatar opens UploadDialog, which has this fragment set as its target;
 * camera, gallery and crop results come back through onActivityResult. Camera photos are rotated
 * and rewritten, then either source goes to the system crop activity, which writes a 150 by 150
 * image into cropFile. A crop result uploads cropFile through HttpDataCenter, and a successful
 * reply stores the new URL in the account cache and shows it. The nickname row opens the nickname
 * editor, and back returns to the main screen.
 */
package com.dalrolix.furong.ui.fragment.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dalrolix.furong.R;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.cache.AccountCache;
import com.dalrolix.furong.commen.constant.Consts;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.tcp.HttpDataCenter;
import com.dalrolix.furong.tcp.inface.HomePersonalInterface;
import com.dalrolix.furong.tcp.request.LogoBitmapRequest;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.BitmapUtils;
import com.dalrolix.furong.utils.FileUtils;
import com.dalrolix.furong.utils.LogUtils;
import com.dalrolix.furong.utils.ToastUtils;
import com.dalrolix.furong.view.ToolBar;
import com.dalrolix.furong.view.dialog.UploadDialog;
import com.dalrolix.furong.view.widget.CircleImageView;
import com.dalrolix.tcp.protocol.nano.Req;
import com.dalrolix.tcp.protocol.nano.Resp;

import java.io.File;
import java.io.IOException;

/**
 * 个人中心页面
 * 
 */
public class HomePersonalFragment extends TaxiBaseFragment implements View.OnClickListener, HomePersonalInterface {

	private CircleImageView user_profile;
	/**
	 * Named from the current time in initializeView and deleted in onDestroyView; the crop
	 * activity writes into it and uploadCrop sends it.
	 */
	private File cropFile; // 剪切的图片文件
	private TextView user_nick;
	private UploadDialog uploadDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.home_fragment_user;
	}

	@Override
	protected void initToolBar() {
		mToolBar.setRightVisible(false);
		mToolBar.setTitleBackgroundResource(0);
		mToolBar.setTitleText(R.string.menu_account_title);
		mToolBar.setMode(ToolBar.MODE_BACK);
		mToolBar.setMenuVisible(true);
		mToolBar.setOnMenuClickListener(this);
	}

	@Override
	protected void initializeView() {
		// This registration is removed in onDestroyView.
		HttpDataCenter.getInstance().setHomePersonalInterface(this);
		uploadDialog = new UploadDialog(mAttachAct);
		uploadDialog.setTargetFragment(this);
		cropFile = FileUtils.getTempImgFile(System.currentTimeMillis());

		findViewById(R.id.user_profile_layer).setOnClickListener(this);
		user_profile = (CircleImageView) findViewById(R.id.user_profile);
		if (!TextUtils.isEmpty(AccountCache.getInstance().getPassengerHelper().getProfileUrl())) {
			Glide.with(this).load(AccountCache.getInstance().getPassengerHelper().getProfileUrl()).into(user_profile);
		}
		user_nick = (TextView) findViewById(R.id.user_nick);
		findViewById(R.id.user_nick_layer).setOnClickListener(this);
		TextView user_mobile = (TextView) findViewById(R.id.user_mobile);
		user_mobile.setText(AccountCache.getInstance().getMobile());

		TouchHelper.onTouch(contentView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The nickname is reread from the cache on every resume, so a name changed elsewhere
		// appears when the page resumes.
		user_nick.setText(AccountCache.getInstance().getPassengerHelper().getNikeName());
	}

	@Override
	public boolean onBackPressed() {
		// Back always returns to the main screen and consumes the event.
		TaxingFragmentMgr.getInstance().showMain();
		return true;
	}

	@Override
	public boolean onResp(Resp.Response resp) {
		// Returns false, as this page does nothing with socket replies, connection changes or
		// timeouts.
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
		HttpDataCenter.getInstance().removeHomePersonalInterface();
		// Removes both the camera photo file and the crop output when the view goes away.
		uploadDialog.deletePictureFile();
		cropFile.delete();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key is consumed so that it has no effect on this page.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_menu: //返回
			onBackPressed();
			break;
		case R.id.user_profile_layer:
			uploadDialog.show();
			break;
		case R.id.user_nick_layer: //昵称
			TaxingFragmentMgr.getInstance().showPersonalNick(AccountCache.getInstance().getPassengerHelper().getNikeName());
			break;
		default:
			break;
		}
	}

	/**
	 * 处理返回的结果
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored for all three request codes.
		if (resultCode == mAttachAct.RESULT_OK) {
			switch (requestCode) {
			// 相机
			case Consts.ReqCode.REQ_HEAD_TAKE:
				// 对图像进行处理 工具
				Bitmap rowBitmap = BitmapUtils.toBitmap(uploadDialog.getPictureFile().getAbsolutePath());
				// The camera image is rotated by the angle BitmapUtils reads from the file and
				// written back over the same file, so the crop step receives the rotated image.
				int angle = BitmapUtils.getAngle(uploadDialog.getPictureFile().getAbsolutePath());
				Bitmap bitmap = BitmapUtils.toBitmap(rowBitmap, angle);
				try {
					FileUtils.writeFile(uploadDialog.getPictureFile(), BitmapUtils.toBytes(bitmap));
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				// 回收资源
				if (rowBitmap != null && !rowBitmap.isRecycled()) {
					rowBitmap.recycle();
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				startCrop(Uri.fromFile(uploadDialog.getPictureFile()));
				break;
			// 从本地选择照片
			case Consts.ReqCode.REQ_HEAD_PICK:
				try { // 便于出现异常
					// Gallery picks are cropped straight from the returned URI; any exception,
					// such as one from a null intent, is only printed.
					startCrop(data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// 剪切完成之后的动作
			case Consts.ReqCode.REQ_HEAD_CROP:
				LogUtils.d("bitmapfile", "裁剪成功");
				// The crop activity writes to cropFile, so the upload reads from there rather than
				// from the result intent.
				uploadCrop();
				break;
			default:
				break;
			}
		}
	}

	public void startCrop(Uri uri) {
		// 调用系统的裁剪功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);// aspectX : aspectY 宽高的比例 1:1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);// outputX : outputY 裁剪区的宽高
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("taxi_wait_scale", true);
		intent.putExtra("scaleUpIfNeeded", true);// if the image is smaller than
													// outputX/outputY, the image is scaled up to match
													// outputX/outputY
		intent.putExtra("noFaceDetection", true);// no recognition of face -
													// the crop will not be
													// fixed to a face
		intent.putExtra("output", Uri.fromFile(cropFile));
		startActivityForResult(intent, Consts.ReqCode.REQ_HEAD_CROP);
	}

	/** 上传裁剪后的图片 */
	private void uploadCrop() {
		// The loading dialog is closed later in onResponseSuccess or onErrear.
		mAttachAct.showLoadingDialog(R.string.loading_upload);
		HttpDataCenter.getInstance().logoBigmap(cropFile);
	}

	@Override
	public void onResponseSuccess(int what, String response) {
		switch (what) {
		case HttpDataCenter.LOGO_SUCCESS:
			mAttachAct.dismissLoadingDialog();
			LogoBitmapRequest logoBitmapRequest = HttpDataCenter.getInstance().getGson().fromJson(response, new TypeToken<LogoBitmapRequest>() {
			}.getType());
			// Code 200 means the upload succeeded: the new URL goes into the account cache first
			// and is then loaded. Any other code shows the server message.
			if (logoBitmapRequest.getCode() == 200) {
				AccountCache.getInstance().setPassengerPhotoUrl(logoBitmapRequest.getHeadUrl());
				Glide.with(this).load(logoBitmapRequest.getHeadUrl()).into(user_profile);
			} else {
				ToastUtils.showShortToast(logoBitmapRequest.getMsg());
			}
			break;
		}
	}

	@Override
	public void onErrear(int isToast) {
		// The upload dialog is always cleared, and only ERRER_TOST errors also show a toast.
		if (isToast == HttpDataCenter.ERRER_TOST) {
			ToastUtils.showConnectErrorToast();
		}
		mAttachAct.dismissLoadingDialog();
	}
}
