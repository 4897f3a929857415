/*
 * Checked exception type with no fields or constructors beyond the default.
 */
package media.mp4;

public final class Mp4ParseException extends Exception {

}
