/*
 * Two logging entry points, debug and info, each taking an int and two strings.
 */
package app.log2;

public interface LogSink {
    void debug(int l, String t, String m);

    void info(int l, String t, String m);
}
