/*
 * Reacts only to AppOpen dismissals, by posting AdsMainTask id 2 to the manager's main handler,
 * which triggers the secondary ads load.
 */
package ads3;

import adtype.AdType;

public final class AppOpenDismissListener implements AdsEventListener {

    public final AdsManager manager;

    public AppOpenDismissListener(AdsManager mainTask) {
        this.manager = mainTask;
    }

    @Override
    public void onAdDismissed(AdType adType) {
        if (adType == AdType.AppOpen) {
            manager.mainHandler.post(new AdsMainTask(this.manager, 2));
        }
    }
}
