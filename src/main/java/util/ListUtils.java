package util;

import java.util.List;

/** List and name helpers of the barcode writers and the keyframe animations. */
public final class ListUtils {

    private static final String[] BARCODE_FORMATS = {"AZTEC", "CODABAR", "CODE_39", "CODE_93", "CODE_128",
            "DATA_MATRIX", "EAN_8", "EAN_13", "ITF", "MAXICODE", "PDF_417", "QR_CODE", "RSS_14", "RSS_EXPANDED",
            "UPC_A", "UPC_E", "UPC_EAN_EXTENSION"};

    private ListUtils() {
    }

    /** The element offset places from the end: 1 is the last element. */
    public static Object fromEnd(int offset, List<?> list) {
        return list.get(list.size() - offset);
    }

    /** The name of a barcode format numbered from 1 (11 is PDF_417, 15 is UPC_A). */
    public static String barcodeFormatName(int format) {
        return format >= 1 && format <= BARCODE_FORMATS.length ? BARCODE_FORMATS[format - 1] : "null";
    }

    /** The same name, as the UPC-A writer asks for it. */
    public static String formatName(int format) {
        return barcodeFormatName(format);
    }
}
