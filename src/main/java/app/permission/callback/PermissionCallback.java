/*
 * Marker interface that adds nothing to BasePresenter beyond a distinct type.
 */
package app.permission.callback;

import app.callbacks2.BasePresenter;

public interface PermissionCallback extends BasePresenter {
}
