package app.core3;

import com.ironsource.ei_2;

import an.c_2;

import app.core2.ActionAdapter;

import java.util.Collections;
import java.util.Map;

public final class ExceptionReporter {

    public static volatile ExceptionReporter instance;
    public static final AppLogger log = AppLogger.forClass(ExceptionReporter.class);
    public ActionAdapter reporter;
    public static ExceptionReporter getInstance() {
        if (instance == null) {
            synchronized (ExceptionReporter.class) {
                if (instance == null) {
                    instance = new ExceptionReporter();
                }
            }
        }
        return instance;
    }
    public final void reportException(Throwable ex) {
        if (reporter != null) {
            Map map = Collections.EMPTY_MAP;
            ((c_2) reporter.target).a.o.a.a(new ei_2(((c_2) reporter.target).a, ex));
        }
    }

}
