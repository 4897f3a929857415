// Stand-in for a logging library internal (renamed; not served): a printer.
package logprint;

/** Writes one finished log line. */
public interface LogPrinter {
    void printLine(int level, String tag, String message);
}
