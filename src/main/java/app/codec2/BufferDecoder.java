/*
 * Decodes a buffer holding exactly one record into a single-item batch. The fields are read in a
 * fixed order through a ByteArrayReader: two strings, then two longs, then every remaining byte as
 * the payload.
 */
package app.codec2;

import app.util2.AppUtils;

import decoding.DecodeParams;

import runnables.dispatch.ByteArrayReader;

import java.nio.ByteBuffer;
import java.util.Arrays;

import metadata.DecodedBatch;
import metadata.DecodedItem;

public final class BufferDecoder extends AppUtils {

  @Override
  public final DecodedBatch decodeFrom(DecodeParams params, ByteBuffer input) {
    ByteBuffer buf = input;
    // ByteBuffer.array() throws for buffers without an accessible backing array, including
    // read-only ones; only the bytes up to the limit are handed to the reader.
    DecodedItem record = readRecord(new ByteArrayReader(buf.array(), buf.limit()));
    return new DecodedBatch(new DecodedItem[]{record});
  }

  /**
   * Field order must match how the data was written; the payload copy starts wherever the reader's
   * position stands after the four reads.
   */
  public static PayloadRecord readRecord(ByteArrayReader reader) {
    String name = reader.readString();
    String url = reader.readString();
    long width = reader.readLong();
    long height = reader.readLong();
    // the rest of the buffer up to the limit is the payload
    byte[] payload = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
    return new PayloadRecord(name, url, width, height, payload);
  }
}
