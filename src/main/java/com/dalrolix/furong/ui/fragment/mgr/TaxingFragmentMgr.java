/*
 * Lazily created singleton manager for the taxi screens. The main screen, the order stages and the
 * personal screens go into taxi_switch_frame, while welcome and guide go into taxi_other_frame.
 * Order stages pass the TaxiOrder as the parcelable "order" argument, and showing a class still
 * held by the manager reuses that instance and merges the new bundle. showEnded starts the payment
 * activity instead of showing a fragment.
 */
package com.dalrolix.furong.ui.fragment.mgr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseFragment;
import com.dalrolix.furong.base.TaxiBaseFragment;
import com.dalrolix.furong.commen.model.TaxiOrder;
import com.dalrolix.furong.lingshui.wxapi.WXPayEntryActivity;
import com.dalrolix.furong.ui.activity.TaxingMainActivity;
import com.dalrolix.furong.ui.fragment.TaxingEndedFragment;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForAnswerFragment;
import com.dalrolix.furong.ui.fragment.TaxingWaitForArrivedFragment;
import com.dalrolix.furong.ui.fragment.main.EvaluateFragment;
import com.dalrolix.furong.ui.fragment.main.GuideFragment;
import com.dalrolix.furong.ui.fragment.main.WelcomeFragment;
import com.dalrolix.furong.ui.fragment.menu.HomePersonalFragment;
import com.dalrolix.furong.ui.fragment.menu.HomePersonalNickFragment;

public class TaxingFragmentMgr extends FragmentMgr {
	private static TaxingFragmentMgr instance;

	private TaxingFragmentMgr() {
	}

	/**
	 * Throws ClassCastException if the current fragment is not a TaxiBaseFragment.
	 */
	@Override
	public TaxiBaseFragment getCurrentFragment() {
		return (TaxiBaseFragment) mCurrentFragment;
	}

	/**
	 * The next getInstance returns a new manager whose mFragMgr is null until initMgr runs again.
	 */
	public synchronized static void doExit() {
		instance = null;
	}

	public synchronized static TaxingFragmentMgr getInstance() {
		if (instance == null) {
			instance = new TaxingFragmentMgr();
		}
		return instance;
	}

	/**
	 * Same as the base method, which only records the fragment as current.
	 */
	@Override
	protected void onShow(int layoutId, BaseFragment fragment) {
		mCurrentFragment = fragment;
	}

	/**
	 * Only fragments in taxi_switch_frame qualify, and then only if the fragment agrees.
	 */
	@Override
	protected boolean shouldAddToBackStack(int layoutId, Fragment fragment) {
		return layoutId == R.id.taxi_switch_frame
				&& ((BaseFragment) fragment).shouldBeAddedToBackStack();
	}

	public void showMain() {
		showFragment(R.id.taxi_switch_frame, TaxingMainFragment.class, null,
				null);
	}

	public void showWaitForAnswer(TaxiOrder taxingOrder) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", taxingOrder);
		showFragment(R.id.taxi_switch_frame, TaxingWaitForAnswerFragment.class,
				null, bundle);
	}

	public void showWaitForArrived(TaxiOrder taxingOrder) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", taxingOrder);
		showFragment(R.id.taxi_switch_frame, TaxingWaitForArrivedFragment.class,
				null, bundle);
	}
	
	/**
	 * Unlike showEndedDetail, this sends the order as an intent extra to WXPayEntryActivity and
	 * changes no fragment.
	 */
	public void showEnded(TaxiOrder taxingOrder) {
		Intent intent = new Intent(TaxingMainActivity.getActivity(), WXPayEntryActivity.class);
		intent.putExtra("order", taxingOrder);
		TaxingMainActivity.getActivity().startActivity(intent);
	}
	
	public void showEndedDetail(TaxiOrder taxingOrder){
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", taxingOrder);
		showFragment(R.id.taxi_switch_frame, TaxingEndedFragment.class,
				null, bundle);
	}
	
	public void showEvaluate(TaxiOrder taxingOrder){
		Bundle bundle = new Bundle();
		bundle.putParcelable("order", taxingOrder);
		showFragment(R.id.taxi_switch_frame, EvaluateFragment.class,
				null, bundle);
	}

	/**
	 * Welcome and guide use taxi_other_frame, so replacing them never clears what
	 * taxi_switch_frame shows.
	 */
	public void showWelcome() {
		showFragment(R.id.taxi_other_frame, WelcomeFragment.class, null, null);
	}

	public void showGuide() {
		showFragment(R.id.taxi_other_frame, GuideFragment.class, null, null);
	}

	/**
	 * Only the personal screens pass fragmentSlideAnimArray; the other show methods pass null.
	 */
	public void showPersonal() {
		showFragment(R.id.taxi_switch_frame, HomePersonalFragment.class,
				fragmentSlideAnimArray, null);
	}

	/**
	 * The nickname travels in the fragment arguments under the key "nichen".
	 */
	public void showPersonalNick(String nichen) {
		Bundle bundle = new Bundle();
		bundle.putString("nichen", nichen);
		showFragment(R.id.taxi_switch_frame, HomePersonalNickFragment.class,
				fragmentSlideAnimArray, bundle);
	}
	
}
