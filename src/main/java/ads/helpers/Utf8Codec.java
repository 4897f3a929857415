/*
 * UTF-8 codec over byte-array slices. decodeUtf8 turns a slice into a String and throws dg1 on
 * malformed input. encodeUtf8 writes a String into a slice and returns the index just past its
 * last byte. Both methods copy any leading ASCII run first, then switch to a general loop that
 * handles one character or sequence at a time.
 */
package ads.helpers;

import ads_mobile_sdk.dg1;

public final class Utf8Codec extends Utf8Processor {
   @Override
   public final String decodeUtf8(byte[] bytes, int index, int size) throws dg1 {
      // ORing the three values gives a negative result if any one of them is negative; for example
      // length 10, index 8 and size 4 gives 10-8-4 = -2, so the call throws.
      if ((index | size | bytes.length - index - size) < 0) {
         throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d", bytes.length, index, size));
      } else {
         int limit = index + size;
         // Sizing by bytes is enough, since no sequence yields more chars than it has bytes; four
         // bytes give two chars.
         char[] resultArr = new char[size];
         int resultIndex = 0;

         // Fast path for a leading run of ASCII bytes
         byte b1;
         while(index < limit) {
            b1 = bytes[index];
            if (b1 < 0) {
               break;
            }

            ++index;
            resultArr[resultIndex++] = (char)b1;
         }

         while(index < limit) {
            int next = index + 1;
            b1 = bytes[index];
            // After one ASCII byte, the inner loop takes any further ASCII run without going back
            // through the branch chain.
            if (b1 >= 0) {
               resultArr[resultIndex++] = (char)b1;
               index = next;

               while(index < limit) {
                  byte b2 = bytes[index];
                  if (b2 < 0) {
                     break;
                  }

                  ++index;
                  resultArr[resultIndex++] = (char)b2;
               }
            } else if (b1 < -32) {
               // Two-byte sequence
               if (next >= limit) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               byte b2 = bytes[next];
               index += 2;
               // A lead byte below -62 (0xC2) is either a continuation byte or an overlong lead.
               // For example, C3 A9 gives (3<<6)|41 = 233, which is U+00E9.
               if (b1 < -62 || SignalUtils.isNotTrailingByte(b2)) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               resultArr[resultIndex++] = (char)((b1 & 31) << 6 | b2 & 63);
            } else if (b1 < -16) {
               // Three-byte sequence
               if (next >= limit - 1) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               byte b2 = bytes[next];
               byte b3 = bytes[index + 2];
               index += 3;
               // Rejects E0 followed by a byte below A0, which is overlong, and ED followed by A0
               // or above, which falls in the surrogate range.
               if (SignalUtils.isNotTrailingByte(b2) || b1 == -32 && b2 < -96 || b1 == -19 && b2 >= -96 || SignalUtils.isNotTrailingByte(b3)) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               resultArr[resultIndex++] = (char)((b1 & 15) << 12 | (b2 & 63) << 6 | b3 & 63);
            } else {
               // Four-byte sequence, written as a surrogate pair
               if (next >= limit - 2) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               byte b2 = bytes[next];
               byte b3 = bytes[index + 2];
               byte b4 = bytes[index + 3];
               index += 4;
               // The shift test rejects lead-and-second-byte pairs that would give an overlong
               // form or a code point above U+10FFFF.
               if (SignalUtils.isNotTrailingByte(b2) || b2 + 112 + (b1 << 28) >> 30 != 0 || SignalUtils.isNotTrailingByte(b3) || SignalUtils.isNotTrailingByte(b4)) {
                  throw new dg1("Protocol message had invalid UTF-8.");
               }

               int codePoint = (b1 & 7) << 18 | (b2 & 63) << 12 | (b3 & 63) << 6 | b4 & 63;
               // Splits the code point into UTF-16 surrogates, where 55232 is 0xD800 minus
               // (0x10000>>10). For example, U+1F600 gives 0x7D+0xD7C0 = 0xD83D and 0x200+0xDC00 =
               // 0xDE00.
               resultArr[resultIndex] = (char)((codePoint >>> 10) + 55232);
               resultArr[resultIndex + 1] = (char)((codePoint & 1023) + 56320);
               resultIndex += 2;
            }
         }

         // resultIndex ends below size whenever a multibyte sequence was read, so only the filled
         // prefix of the array is used.
         return new String(resultArr, 0, resultIndex);
      }
   }

   @Override
   public final int encodeUtf8(String out, byte[] in, int offset, int length) {
      int charCount = out.length();
      int limit = offset + length;

      int i;
      char c;
      // Copies ASCII while both the string and the slice have room, stopping at the first char of
      // 128 or more or at the slice end.
      for(i = 0; i < charCount; ++i) {
         int index = i + offset;
         if (index >= limit) {
            break;
         }

         c = out.charAt(i);
         if (c >= 128) {
            break;
         }

         in[index] = (byte)c;
      }

      // When every char was ASCII and fitted, the end index is offset plus the char count.
      if (i == charCount) {
         return offset + charCount;
      } else {
         int position = offset + i;

         for(; i < charCount; ++i) {
            c = out.charAt(i);
            if (c < 128 && position < limit) {
               in[position] = (byte)c;
               ++position;
            } else if (c < 2048 && position <= limit - 2) {
               // Two bytes: 0xC0 with the top five bits, then 0x80 with the low six. The byte cast
               // turns 960 into 0xC0.
               in[position] = (byte)(960 | c >>> 6);
               in[position + 1] = (byte)(c & 63 | 128);
               position += 2;
            } else if ((c < '\ud800' || '\udfff' < c) && position <= limit - 3) {
               // Three bytes cover chars outside the surrogate range, and the byte cast turns 480
               // into 0xE0.
               in[position] = (byte)(c >>> 12 | 480);
               in[position + 1] = (byte)(c >>> 6 & 63 | 128);
               in[position + 2] = (byte)(c & 63 | 128);
               position += 3;
            } else if (position <= limit - 4) {
               // A surrogate is encoded together with the next char by advancing i. An unpaired
               // surrogate sends the whole string, from the start offset, to encodeFallback.
               ++i;
               if (i != out.length() && Character.isSurrogatePair(c, out.charAt(i))) {
                  int codePoint = Character.toCodePoint(c, out.charAt(i));
                  in[position] = (byte)(codePoint >>> 18 | 240);
                  in[position + 1] = (byte)(codePoint >>> 12 & 63 | 128);
                  in[position + 2] = (byte)(codePoint >>> 6 & 63 | 128);
                  in[position + 3] = (byte)(codePoint & 63 | 128);
                  position += 4;
                  continue;
               }

               return Utf8Processor.encodeFallback(out, in, offset, length);
            } else {
               if ('\ud800' <= c && c <= '\udfff') {
                  ++i;
                  if (i == out.length() || !Character.isSurrogatePair(c, out.charAt(i))) {
                     return Utf8Processor.encodeFallback(out, in, offset, length);
                  }
               }

               // This branch is reached when no case fits the remaining room. An unpaired
               // surrogate still goes to the fallback, and anything else throws because the slice
               // is too short.
               throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
         }

         // Index just past the last byte written.
         return position;
      }
   }
}
