/*
 * Callback contract with one method, onResult, that receives a PermissionResultHandler instance.
 */
package app.callbacks3;

import installation.PermissionResultHandler;

public interface PermissionResultCallback {
    void onResult(PermissionResultHandler handler);
}
