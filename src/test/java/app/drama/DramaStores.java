package app.drama;

import android.content.Context;

import app.drama.db.DramaDatabase;
import app.drama4.CompositeTelteRelApiProvider;

import config.ShortDramaAppInfo;
import contentserver.ContentServer;

/** The drama singletons as a fresh process finds them: an earlier test's stores hold that test's files. */
public final class DramaStores {
    private DramaStores() {
    }

    /** Starts the content server and drops the database, cache, catalogue and recommendation singletons. */
    public static void reset() {
        ContentServer.start();
        DramaDatabase.instance = null;
        DramaCacheController.instance = null;
        DramaDataController.instance = null;
        DramaRecommendationController.instance = null;
    }

    /** reset(), and a new API controller on the content server (tests without MainApplication, which sets it up). */
    public static void resetWithApi(Context context) {
        reset();
        TelteRelApiController.instance = null;
        TelteRelApiController.getInstance().provider =
                new CompositeTelteRelApiProvider(context, new ShortDramaAppInfo("test-app"));
    }
}
