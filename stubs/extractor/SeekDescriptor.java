// Stand-in for a media player library internal (renamed; not served in this form): an extractor seek map.
package extractor;

/** Where a stream can be sought to. */
public interface SeekDescriptor {
}
