/*
 * Binder that keeps the ToolbarService it was built with in a public final field, readable by
 * whoever receives this binder.
 */
package app.toolbar;

import android.os.Binder;

import com.zenvovia.service.ToolbarService;

public final class ToolbarBinder extends Binder {

    public final ToolbarService service;

    public ToolbarBinder(ToolbarService service) {
        this.service = service;
    }

}
