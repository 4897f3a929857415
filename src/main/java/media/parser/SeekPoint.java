/*
 * Immutable pair of an index and a byte offset, both fixed at construction and exposed as public
 * final fields.
 */
package media.parser;

public final class SeekPoint {

  public final int index;

  public final long offset;

  /**
   * Creates a new instance with the given index and offset.
   *
   * @param index The index.
   * @param offset The offset.
   */
  public SeekPoint(int index, long offset) {
    this.index = index;
    this.offset = offset;
  }

}
