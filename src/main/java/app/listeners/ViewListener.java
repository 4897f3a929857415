/*
 * Declares the view-level events a listener receives; it extends Serializable, so every
 * implementation, including the broadcasters, is marked serializable.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import adstate.AdError2;

public interface ViewListener extends Serializable {

    void onViewAttached(View view, ViewGroup viewGroup);

    void onFailed(AdError2 error);

    void onClicked();

    void onShown();

    void postTask(Runnable runnable);

    void onViewVisible(View view);

    void onViewHidden(View view);
}
