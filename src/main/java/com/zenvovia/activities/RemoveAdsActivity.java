/*
 * Hosts the remove-ads dialog on DRBaseDialogFragmentActivity. It overrides showDialogFragment and
 * isSecureWindowRequired in the same way as the rating activity. In this onCreate, the base class
 * setup runs before the security check.
 */
package com.zenvovia.activities;

import app.core3.AppLogger;

import device.WindowSecurityUtils;

import android.os.Bundle;

import np.SecurityChecker;

import ui.exit.RemoveAdsDialog;

public class RemoveAdsActivity extends DRBaseDialogFragmentActivity
{
    public static final AppLogger logger = AppLogger.forClass(RemoveAdsActivity.class);

    public static long lastPromptTime = 0L;

    @Override
    public final void showDialogFragment()
    {
        // The dialog gets an empty arguments bundle. An IllegalStateException while showing it is
        // swallowed without logging, leaving the activity with no dialog.
        try {
            RemoveAdsDialog removeAdsDialogFragment = new RemoveAdsDialog();
            Bundle args = new Bundle();
            removeAdsDialogFragment.setArguments(args);
            removeAdsDialogFragment.showDialog(this, "RemoveAdsBottomSheetDialogFragment");
        } catch (IllegalStateException ignored)
        {}
    }

    @Override
    public final boolean isSecureWindowRequired() {
        // Returns true only while WindowSecurityUtils reports that the window is not yet secured.
        return !WindowSecurityUtils.isWindowSecured(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (!SecurityChecker.isSecure(this)) {
            System.exit(0);
            finish();
            return;
        }

    }
}
