package app.tasks2;

import kotlin.jvm.functions.Function0;

/** A fixed log line of the web view clients, chosen by kind and built only when logged. */
public final class LogLazyMessage implements Function0<String> {
    public final int kind;

    public LogLazyMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public String invoke() {
        switch (kind) {
            case 9:
                return "js bridge url has no command";
            case 13:
                return "mraid url has no command";
            case 19:
                return "onPageFinished";
            case 20:
                return "onRenderProcessGone";
            case 21:
                return "onPageStarted";
            default:
                return "kind " + kind;
        }
    }
}
