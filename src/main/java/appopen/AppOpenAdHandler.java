package appopen;

import android.os.Bundle;

import appcontext.ContextModule;

/** Shows app open ads; its controller carries what paid events are reported with. */
public final class AppOpenAdHandler {
    /** Where and for whom an ad is shown. */
    public static final class ReportInfo {
        public final ContextModule appContext;
        public final String scene;
        public final String segment;
        public final Bundle extras;

        public ReportInfo(ContextModule appContext, String scene, String segment, Bundle extras) {
            this.appContext = appContext;
            this.scene = scene;
            this.segment = segment;
            this.extras = extras;
        }
    }

    public static final class Controller {
        /** Null until a show sets it. */
        public ReportInfo reportInfo;
    }

    public final Controller controller = new Controller();
}
