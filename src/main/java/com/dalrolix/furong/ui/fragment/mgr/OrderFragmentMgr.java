/*
 * Lazily created singleton manager for the order screens. doExit drops the instance, so the next
 * getInstance builds a new one whose initMgr must be called again. showEnded leaves the fragments
 * alone and opens WXPayEntryActivity from TaxingMainActivity with the order, car request and
 * from-my-order flag as extras.
 */
package com.dalrolix.furong.ui.fragment.mgr;

import android.content.Intent;
import android.os.Bundle;

import com.dalrolix.furong.base.BaseFragment;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.tcp.request.body.CarRequest;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.utils.LogUtils;

public class OrderFragmentMgr extends FragmentMgr {
	private static OrderFragmentMgr instance;
	private OrderFragmentMgr() {
	}
	
	/**
	 * Throws ClassCastException if the current fragment is a BaseFragment but not a
	 * TaxiBaseFragment.
	 */
	@Override
	public TaxiBaseFragment getCurrentFragment() {
		return (TaxiBaseFragment) mCurrentFragment;
	}
	
	public synchronized static void doExit(){
		instance = null;
	}

	public synchronized static OrderFragmentMgr getInstance() {
		if (instance == null) {
			instance = new OrderFragmentMgr();
		}
		return instance;
	}
	
	/**
	 * Plain flag kept for callers; nothing in this class reads it.
	 */
	private boolean isSkip;

	public boolean isSkip() {
		return isSkip;
	}

	public void setSkip(boolean isSkip) {
		this.isSkip = isSkip;
	}
	
	/**
	 * Any exception raised while building or starting the intent, such as one from a missing
	 * activity, is logged and not rethrown.
	 */
	public void showEnded(TaxiOrder taxingOrder, CarRequest carRequest, boolean isfromorder) {
		try {
			Intent intent = new Intent(TaxingMainActivity.getActivity(), WXPayEntryActivity.class);
			intent.putExtra("order", taxingOrder);
			intent.putExtra("car", carRequest);
			intent.putExtra("isfrommyorder", isfromorder);
			TaxingMainActivity.getActivity().startActivity(intent);
		} catch (Exception e) {
			LogUtils.d("shopayerror:"+e.toString());
		}
	}
	
	/**
	 * Same sequence as the base method, without its log line.
	 */
	@Override
	public BaseFragment showFragment(int layoutId,
			Class<? extends BaseFragment> fClazz, int[] animations, Bundle bundle) {
		String fTag = getFragmentTag(fClazz);
		BaseFragment fragment = createFragment(fClazz, bundle);
		showNewFragment(layoutId, animations, fTag, fragment);
		onShow(layoutId, fragment);
		
		return fragment;
	}
}
