/*
 * Abstract fragment base whose onCreateView casts the host to BaseActivity, takes its toolbar and
 * inflates the layout from getLayoutId. It then calls initializeView and initToolBar, in that
 * order. The key, back and order hooks return false and shouldBeAddedToBackStack returns true
 * until a subclass overrides them.
 */
package com.dalrolix.furong.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrolix.furong.view.ToolBar;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mAttachAct;

    protected ToolBar mToolBar;

    protected View contentView;

    protected boolean attachToRoot(){
        return  false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onOrderPressed() {
        return false;
    }

    public boolean shouldBeAddedToBackStack() {
        return true;
    }
    /**
     * Looks only inside the inflated layout. contentView is null when getLayoutId returns 0 or
     * before onCreateView runs, so calls made then throw NullPointerException.
     */
    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A host that is not a BaseActivity fails here with ClassCastException. Because
        // initializeView runs before initToolBar, toolbar setup can use views that are already
        // found.
        mAttachAct = (BaseActivity) getActivity();
        mToolBar = mAttachAct.getToolBar();
        if (getLayoutId() != 0) {
            // attachToRoot defaults to false because the fragment manager adds the returned view
            // to the container itself.
            contentView = inflater.inflate(getLayoutId(), container, attachToRoot());
        }
        initializeView();
        initToolBar();
        return contentView;
    }

    protected void initToolBar() {

    }

    protected abstract int getLayoutId();

    protected abstract void initializeView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
