package refresh;

import com.zenvovia.service.ToolbarService;

/**
 * Posted to the main thread by ToolbarService's hourly timer. Kind 4 rebuilds the toolbar
 * notification.
 */
public final class RefreshTask implements Runnable {

    public final ToolbarService service;
    public final int kind;

    public RefreshTask(ToolbarService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            ToolbarService.LOGGER.debug("refresh toolbar notification");
            service.showForegroundNotification();
        }
    }
}
