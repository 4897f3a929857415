package watch;

import c.plus.plan.jowosdk.entity.Drama;

/**
 * The drama last watched and its episode, shown by the toolbar notification.
 */
public final class ContinueWatchState {

    public Drama dramaInfo;

    public int episode;
}
