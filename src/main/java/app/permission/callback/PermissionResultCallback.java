/*
 * Adds callbacks for permission grant codes and a yes-or-no proceed decision to
 * DetailsViewContract.
 */
package app.permission.callback;

import app.base.mvp.DetailsViewContract;

import java.util.ArrayList;

public interface PermissionResultCallback extends DetailsViewContract {
    void onPermissionsResult(ArrayList requestedPermissions, int[] grantResults);

    void onRationaleResult(boolean proceed);
}
