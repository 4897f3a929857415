package barcode.core;

import java.util.EnumMap;

import matrix.EncodedMatrix;

/**
 * <p>Implementations of this interface can encode contents into an {@link EncodedMatrix}.</p>
 */
public interface Encoder2 {

  /**
   * <p>Encode the contents following specified format.</p>
   *
   * <p>{@code hints} may contain additional information about the barcode:
   * {@link EncodeHintType#CHARACTER_SET}, {@link EncodeHintType#ERROR_CORRECTION} or
   * {@link EncodeHintType#MARGIN}.</p>
   *
   * @param contents contents to encode
   * @param size requested size
   * @param hints encoding hints
   * @return {@link EncodedMatrix} representing encoded data
   * @throws WriterException if contents cannot be encoded
   */
  EncodedMatrix encode(String contents,
                       int size,
                       EnumMap hints) throws WriterException;
}
