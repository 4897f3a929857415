// Stand-in for an image loading library internal (renamed): encoder options.
package encoding;

/** Options an encoder reads. */
public class EncodeOptions {
}
