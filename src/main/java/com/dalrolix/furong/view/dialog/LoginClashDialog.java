/*
 * Non-cancellable notice with two buttons. Each button first returns the fragment manager to the
 * main fragment and then closes the dialog. The login button also opens LoginActivity from the
 * context given at construction.
 */
package com.dalrolix.furong.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalrolix.furong.R;
import com.dalrolix.furong.ui.activity.LoginActivity;
import com.dalrolix.furong.ui.fragment.TaxingMainFragment;
import com.dalrolix.furong.ui.fragment.mgr.TaxingFragmentMgr;
import com.dalrolix.furong.utils.WindowUtils;

public class LoginClashDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept so the login button can start LoginActivity after the constructor has returned.
     */
    private Context context;

    public LoginClashDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.longin_clash_dialog);
        this.context = context;
        setCancelable(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowUtils.getWindowWidth() * 3 / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        findViewById(R.id.login_dialog_quxiao).setOnClickListener(this);
        findViewById(R.id.login_dialog_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_dialog_quxiao:
                // showMain is only called when another fragment is current, so pressing while
                // already on the main fragment leaves it untouched.
                if(!(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment)){
                    TaxingFragmentMgr.getInstance().showMain();
                }
                dismiss();
                break;
            case R.id.login_dialog_login:
                if(!(TaxingFragmentMgr.getInstance().getCurrentFragment() instanceof TaxingMainFragment)){
                    TaxingFragmentMgr.getInstance().showMain();
                }
                // The fragment switch happens first, so the main fragment is already current
                // underneath when LoginActivity opens.
                context.startActivity(new Intent(context, LoginActivity.class));
                dismiss();
                break;
        }
    }
}
