/*
 * An empty subclass of PresentableBaseActivity that passes the presenter type P through unchanged.
 */
package com.welvelix.common.ui.activity;

import app.callbacks2.BasePresenter;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

public abstract class ThemedBaseActivity<P extends BasePresenter> extends PresentableBaseActivity<P> {
}
