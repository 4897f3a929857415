// Stand-in for an image loading library internal (renamed): the bitmap pool.
package bitmaps;

/** Pool of reusable bitmaps. */
public interface BitmapCache {
}
