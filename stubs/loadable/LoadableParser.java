// Stand-in for a media player library internal (renamed; not served in this form): a loadable parser.
package loadable;

/** Parses a loaded stream. */
public interface LoadableParser {
}
