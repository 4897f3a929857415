package startup;

import app.core3.AppContextHolder;

import com.zenvovia.service.ToolbarService;

/**
 * Work a started ToolbarService runs off the main thread. Kind 4 re-posts the toolbar
 * notification from the service's current state on the main thread.
 */
public final class ServiceInitTask implements Runnable {

    public final ToolbarService service;
    public final int kind;

    public ServiceInitTask(ToolbarService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            AppContextHolder.post(service::showForegroundNotification);
        }
    }
}
