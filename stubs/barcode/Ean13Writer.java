// Stand-in for ZXing's EAN-13 writer (zxing core is not served): encodes 12 or 13 digits into the 95 modules of one EAN-13 row.
package barcode;

import java.util.EnumMap;

import barcode.core.Encoder2;
import matrix.EncodedMatrix;

public final class Ean13Writer extends BarcodeChecksum implements Encoder2 {
    /** Format number of EAN_13. */
    static final int EAN_13 = 8;
    /** Which of digits 2 to 7 use the G patterns, chosen by the first digit. */
    static final int[] FIRST_DIGIT_PARITIES = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    public final int kind;

    public Ean13Writer(int kind) {
        this.kind = kind;
    }

    @Override
    public EncodedMatrix encode(String contents, int format, EnumMap hints) {
        if (format != EAN_13) {
            throw new IllegalArgumentException("Can only encode EAN_13, but got " + util.ListUtils.barcodeFormatName(format));
        }
        if (contents == null || !contents.matches("\\d{12,13}")) {
            throw new IllegalArgumentException("Requested contents should be 12 or 13 digits long");
        }
        if (contents.length() == 12) {
            contents += computeCheckDigit(contents);
        } else if (!hasValidCheckDigit(contents)) {
            throw new IllegalArgumentException("Contents do not pass checksum");
        }
        boolean[] modules = new boolean[95];
        int pos = append(modules, 0, startGuard, true);
        int parities = FIRST_DIGIT_PARITIES[contents.charAt(0) - '0'];
        for (int i = 1; i <= 6; i++) {
            int digit = contents.charAt(i) - '0';
            if (((parities >> (6 - i)) & 1) == 1) {
                digit += 10;
            }
            pos = append(modules, pos, reversedDigitPatterns[digit], false);
        }
        pos = append(modules, pos, middleGuard, false);
        for (int i = 7; i <= 12; i++) {
            pos = append(modules, pos, digitPatterns[contents.charAt(i) - '0'], true);
        }
        append(modules, pos, startGuard, true);
        EncodedMatrix matrix = new EncodedMatrix(modules.length, 1);
        for (int x = 0; x < modules.length; x++) {
            if (modules[x]) {
                matrix.set(x, 0);
            }
        }
        return matrix;
    }

    /** Writes bars and spaces of the given widths, alternating from the start colour. */
    static int append(boolean[] target, int pos, int[] widths, boolean bar) {
        for (int width : widths) {
            for (int i = 0; i < width; i++) {
                target[pos++] = bar;
            }
            bar = !bar;
        }
        return pos;
    }
}
