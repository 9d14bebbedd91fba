/*
 * Keeps one FragmentManager taken from an activity and swaps BaseFragment instances into container
 * views, tagging each fragment with its class name so that lookups, reuse and back stack checks
 * all find the same fragment. showFragment reuses the fragment held under that tag, or creates
 * one, and replaces the container's content with it. onShow then records it as the current
 * fragment, and key-up and back presses are forwarded to that fragment. initMgr must run before
 * any method that touches mFragMgr. Subclasses adjust onShow and shouldAddToBackStack.
 */
package com.dalrolix.furong.ui.fragment.mgr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalrolix.furong.R;
import com.dalrolix.furong.base.BaseFragment;
import com.dalrolix.furong.ui.fragment.main.GuideFragment;
import com.dalrolix.furong.ui.fragment.main.WelcomeFragment;
import com.dalrolix.furong.utils.LogUtils;

public class FragmentMgr {

	/**
	 * Four animation resource ids filled in by initAnimationArray; TaxingFragmentMgr passes this
	 * array to showFragment for the personal screens.
	 */
	protected int[] fragmentSlideAnimArray;

	protected int[] fragmentSlideAnimArray2;

	/**
	 * Stays null until initMgr runs, and every lookup and transaction goes through it.
	 */
	protected FragmentManager mFragMgr;

	/**
	 * Set by onShow after each show, moved to the entry below the top by popBackStack, and cleared
	 * by removeFragment when the removed instance is this one.
	 */
	protected BaseFragment mCurrentFragment;

	public BaseFragment getCurrentFragment() {
		return mCurrentFragment;
	}

	/**
	 * Without this call, every lookup or transaction fails with a NullPointerException on
	 * mFragMgr.
	 */
	public void initMgr(FragmentActivity context) {
		mFragMgr = context.getSupportFragmentManager();
	}

	public FragmentMgr() {
		initAnimationArray();
	}

	protected void initAnimationArray() {
		fragmentSlideAnimArray = new int[4];
		fragmentSlideAnimArray[0] = R.anim.window_in_from_right;
		fragmentSlideAnimArray[1] = R.anim.window_hold;
		fragmentSlideAnimArray[2] = R.anim.window_hold;
		fragmentSlideAnimArray[3] = R.anim.window_out_to_right;

		fragmentSlideAnimArray2 = new int[4];

		fragmentSlideAnimArray2[0] = R.anim.window_hold;
		fragmentSlideAnimArray2[1] = R.anim.window_out_to_right;
		fragmentSlideAnimArray2[2] = R.anim.window_hold;
		fragmentSlideAnimArray2[3] = R.anim.window_out_to_right;
	}

	/**
	 * True while a fragment tagged with WelcomeFragment's class name is still held by the manager,
	 * whether or not it is on screen.
	 */
	public boolean isShowWelcome() {
		Fragment welcomeFragment = mFragMgr
				.findFragmentByTag(getFragmentTag(WelcomeFragment.class));
		return welcomeFragment != null;
	}

	public boolean isShowGuide() {
		Fragment guideFragment = mFragMgr
				.findFragmentByTag(getFragmentTag(GuideFragment.class));
		return guideFragment != null;
	}

	protected boolean isBackStackEmpty() {
		return mFragMgr.getBackStackEntryCount() == 0;
	}

	public void popBackStack() {
		// An empty stack leaves both the stack and the current fragment unchanged.
		if (!isBackStackEmpty()) {
			// The entry one below the top becomes visible after the pop, so it is read first; with
			// a single entry peekFragment(1) returns null and the current fragment becomes null.
			mCurrentFragment = peekFragment(1);
			mFragMgr.popBackStack();
		}
	}

	/**
	 * peekIndex counts down from the top, where 0 is the top entry; for example, count 3 and
	 * peekIndex 1 read entry 1. The entry name is used as a fragment tag, and null comes back when
	 * count <= peekIndex.
	 */
	protected BaseFragment peekFragment(int peekIndex) {
		int count = mFragMgr.getBackStackEntryCount();
		if (count <= peekIndex) {
			return null;
		}

		FragmentManager.BackStackEntry backStackEntry = mFragMgr
				.getBackStackEntryAt(count - 1 - peekIndex);

		String name = backStackEntry.getName();
		BaseFragment fragment = (BaseFragment) mFragMgr
				.findFragmentByTag(name);

		return fragment;
	}

	/**
	 * Linear scan comparing each back stack entry name with the class-name tag.
	 */
	protected boolean hasFragmentExistsInStack(
			Class<? extends BaseFragment> fClazz) {
		int count = mFragMgr.getBackStackEntryCount();
		String tag = getFragmentTag(fClazz);

		for (int i = 0; i < count; i++) {
			if (mFragMgr.getBackStackEntryAt(i).getName().equals(tag)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reuses or creates the fragment, puts it into the container with layoutId, makes it current
	 * and returns it.
	 */
	public BaseFragment showFragment(int layoutId,
			Class<? extends BaseFragment> fClazz, int[] animations,
			Bundle bundle) {
		String fTag = getFragmentTag(fClazz);
		BaseFragment fragment = createFragment(fClazz, bundle);
		LogUtils.d("new fragment " + fClazz);
		showNewFragment(layoutId, animations, fTag, fragment);
		onShow(layoutId, fragment);

		return fragment;

	}

	protected void onShow(int layoutId, BaseFragment fragment) {
		mCurrentFragment = fragment;
	}

	/**
	 * replace removes whatever the container holds and adds this fragment under fTag.
	 * commitAllowingStateLoss lets the change run even after the activity has saved its state, but
	 * the change may then be lost on restore.
	 */
	protected void showNewFragment(int layoutId, int[] animations, String fTag,
			BaseFragment fragment) {
		FragmentTransaction transaction = mFragMgr.beginTransaction();

		transaction.replace(layoutId, fragment, fTag);

		transaction.commitAllowingStateLoss();
	}

	public void removeFragment(Class<? extends BaseFragment> fClazz) {
		BaseFragment fragment = getFragment(fClazz);
		removeFragment(fragment);
	}

	/**
	 * A null or unattached fragment gets no transaction, yet it still clears mCurrentFragment when
	 * it is the current instance; any exception is printed and swallowed.
	 */
	public void removeFragment(BaseFragment fragment) {
		try {
			LogUtils.d("removeFragment " + fragment);
			if (fragment != null && fragment.isAdded()) {
				FragmentTransaction transaction = mFragMgr
						.beginTransaction();
				transaction.remove(fragment);
				transaction.commitAllowingStateLoss();
			}
			if (mCurrentFragment == fragment) {
				mCurrentFragment = null;
				LogUtils.d("removeFragment this");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the class name directly, which equals getFragmentTag for any non-null class.
	 */
	public BaseFragment getFragment(Class<? extends BaseFragment> fClazz) {// 获得
		Fragment fragment = mFragMgr.findFragmentByTag(fClazz
				.getName());
		return fragment == null ? null : (BaseFragment) fragment;
	}

	/**
	 * Returns false when nothing is current, so the caller keeps its default handling.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mCurrentFragment == null ? false : mCurrentFragment.onKeyUp(
				keyCode, event);
	}

	public boolean onBackPressed() {
		return mCurrentFragment == null ? false : mCurrentFragment
				.onBackPressed();
	}

	/**
	 * A null class gives a null tag.
	 */
	protected String getFragmentTag(Class<? extends BaseFragment> fClazz) {
		return fClazz == null ? null : fClazz.getName();
	}

	/**
	 * An existing fragment gets the bundle merged into its arguments only if it already has
	 * arguments. Otherwise the class's no-argument constructor builds a new one with the bundle,
	 * or an empty bundle when null is passed. If construction throws, the exception is printed and
	 * null is returned.
	 */
	protected BaseFragment createFragment(Class<? extends BaseFragment> fClazz,
			Bundle bundle) {
		String tag = getFragmentTag(fClazz);
		BaseFragment fragment = (BaseFragment) mFragMgr
				.findFragmentByTag(tag);

		if (bundle == null) {
			bundle = new Bundle();
		}

		if (fragment != null) {// 存在fragment
			if (fragment.getArguments() != null) {
				fragment.getArguments().putAll(bundle);
			}
		} else {
			try {
				fragment = fClazz.newInstance();
				fragment.setArguments(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return fragment;

	}

	/**
	 * The base version leaves the choice to the fragment itself.
	 */
	protected boolean shouldAddToBackStack(int layoutId, Fragment fragment) {
		return ((BaseFragment) fragment).shouldBeAddedToBackStack();
	}

}
