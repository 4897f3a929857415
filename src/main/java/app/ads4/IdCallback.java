/*
 * Single-method callback that is handed the id record once it is ready.
 */
package app.ads4;

import com.facebook.internal.u_2;

public interface IdCallback {

    void onIdReady(u_2 idRecord);

}
