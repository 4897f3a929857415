/*
 * A BaseActivity implementing ProgressDialogHost that holds a raw HashMap,
 * progressDialogListeners, created empty with the activity.
 */
package com.welvelix.common.ui.activity;

import java.util.HashMap;

import app.dialog2.ProgressDialogHost;

public abstract class WithProgressDialogActivity extends BaseActivity implements ProgressDialogHost {

    public final HashMap progressDialogListeners = new HashMap();
}
