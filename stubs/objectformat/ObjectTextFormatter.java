// Stand-in for a logging library internal (renamed; not served): an object formatter.
package objectformat;

import logformat.TextFormatter;

/** Formats objects of the class it is registered for. */
public interface ObjectTextFormatter extends TextFormatter {
}
