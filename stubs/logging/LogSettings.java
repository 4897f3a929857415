// Stand-in for a logging library internal (renamed; not served): the log configuration.
package logging;

import java.util.List;
import java.util.Map;

import logformat.TextFormatter;
import objectformat.ObjectTextFormatter;

/** What a logger prints: lowest level, tag, the optional thread, stack trace and border, and the formatters. */
public class LogSettings {
    public int level;
    public String tag;
    public boolean withThread;
    public boolean withStackTrace;
    public boolean withBorder;
    public TextFormatter threadFormatter;
    public TextFormatter stackTraceFormatter;
    public TextFormatter throwableFormatter;
    public TextFormatter borderFormatter;
    /** By class; null when none are registered. */
    public Map<Class<?>, ObjectTextFormatter> objectFormatters;
    /** Null or empty when nothing intercepts. */
    public List<Object> interceptors;
}
