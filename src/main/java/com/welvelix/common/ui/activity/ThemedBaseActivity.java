package com.welvelix.common.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.google;

import app.router.InAppMessageCallback;
import app.callbacks2.BasePresenter;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import java.util.ArrayList;

public abstract class ThemedBaseActivity<P extends BasePresenter> extends PresentableBaseActivity<P> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        google.putBoolean(this);

        // Lazily create the shared instance
        if (InAppMessageCallback.instance == null) {
            synchronized (InAppMessageCallback.class) {
                if (InAppMessageCallback.instance == null) {
                    InAppMessageCallback callback = new InAppMessageCallback(0);
                    new ArrayList<>();
                    new SparseArray<>();
                    InAppMessageCallback.instance = callback;
                }
            }
        }
        InAppMessageCallback.instance.getClass();
        super.onCreate(savedInstanceState);
    }
}
