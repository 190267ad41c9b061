/*
 * Shows a permission dialog when the screen is created, after setting an enter transition and
 * applying the theme, and dismisses that dialog on stop if it is still showing.
 */
package com.calrorix.sms.feature.ui.oobe;

import android.app.Dialog;
import android.os.Bundle;

import unnamed.FoldObserverFragment;
import unnamed.PermissionDialog;
import unnamed.ThemeHelper;

public class PermissionNoticeActivity extends FoldObserverFragment {
	public PermissionDialog dialogHelper;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(getResources().getIdentifier("androidhnext:anim/dialog_enter", null, null), 0);
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		dialogHelper=new PermissionDialog();
		dialogHelper.show(this);
	}

    @Override
    public final void onStop() {
        super.onStop();
		if(dialogHelper!=null){
			Dialog dialog = dialogHelper.dialog;
			// The dialog may already be gone or closed by the user, so only a showing dialog is
			// dismissed.
			if(dialog!=null&&dialog.isShowing()){
				dialogHelper.dialog.dismiss();
			}
		}
    }
}
