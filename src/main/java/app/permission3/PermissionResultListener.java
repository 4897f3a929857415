/*
 * Single-method callback told whether a permission request ended granted.
 */
package app.permission3;

public interface PermissionResultListener {
    void onPermissionResult(boolean granted);
}
