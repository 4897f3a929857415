/*
 * A pair of byte transforms, encode and decode, applied to raw byte arrays.
 */
package net.rentarex;

public interface Codec {

  byte[] encode(byte[] value);

  byte[] decode(byte[] value);
}
