package com.zenvovia.activities;

import app.core3.AppLogger;

import contract.MainContractPresenter;
import contract.MainContractView;

import fragments.BaseFragment;

import results.ResultLauncher;

import tabs.TabHost;

import android.content.Intent;
import android.os.Bundle;

import com.zenvovia.presenters.MainPresenter;
import com.welvelix.common.ui.activity.ThemedBaseActivity;

import annotations.PresenterBinding;

import np.dcc.protect.EntryPoint;

@PresenterBinding(MainPresenter.class)
public class MainActivity extends ThemedBaseActivity<MainContractPresenter> implements MainContractView {

    public static final AppLogger LOG;

    public String mSelectedTabTag;
    public ResultLauncher<Intent> launcher;

    static {
        EntryPoint.stub(23);
        LOG = AppLogger.forClass(MainActivity.class);
    }

    @Override
    public final native TabHost.Layout B0();

    @Override
    public final native void C();

    public final native void C0(Bundle savedInstanceState);

    public final native void D0();

    @Override
    public final native void U();

    @Override
    public final native void i(String value);

    @Override
    public final native void onBackPressed();

    @Override
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onSaveInstanceState(Bundle outState);

    public static class FinishActivityFragment extends BaseFragment {

        @Override
        public final void finishHostActivity() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
