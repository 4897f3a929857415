/*
 * Single-method callback interface that receives a View; each implementation decides what to do
 * with it.
 */
package app.drama.ui;

import android.view.View;

public interface ViewCallback {
    void onViewCallback(View view);

}
