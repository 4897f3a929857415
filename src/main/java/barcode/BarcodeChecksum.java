/*
 * Holds barcode digit width tables and the mod-10 check-digit arithmetic. computeCheckDigit
 * weights the digits by position from the right, and hasValidCheckDigit compares its result with
 * the final character of a full code. A non-digit in the payload aborts with a NotFoundSingleton
 * thrown through sneakyThrow.
 */
package barcode;

import barcode.core.NotFoundSingleton;
import barcode.core.StacklessException;
import billing.util.IconLoader;

public abstract class BarcodeChecksum extends IconLoader {
    
    public static final int[] startGuard = { 1, 1, 1 };

    public static final int[] middleGuard = { 1, 1, 1, 1, 1 };

    public static final int[] endGuard = { 1, 1, 1, 1, 1, 1 };

    public static final int[][] digitPatterns = { { 3, 2, 1, 1 }, { 2, 2, 2, 1 }, { 2, 1, 2, 2 }, { 1, 4, 1, 1 }, { 1, 1, 3, 2 },
            { 1, 2, 3, 1 }, { 1, 1, 1, 4 }, { 1, 3, 1, 2 }, { 1, 2, 1, 3 }, { 3, 1, 1, 2 } };

    public static final int[][] reversedDigitPatterns = new int[20][];
    // Entries 10-19 hold the digit patterns in reverse order
    static {
        System.arraycopy(digitPatterns, 0, reversedDigitPatterns, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = digitPatterns[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            reversedDigitPatterns[i] = reversedWidths;
        }
    }
    
    public static boolean hasValidCheckDigit(String s) {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeCheckDigit(s.subSequence(0, length - 1)) == check;
    }

    public static int computeCheckDigit(CharSequence stringBuilder) {
        int sum = 0;
        // The last character and every second one leftwards are weighted 3, the rest 1. Example:
        // "03600029145" gives (5+1+2+0+6+0)*3 = 42, plus 4+9+0+0+3 = 16, for a sum of 58, and
        // (1000 - 58) % 10 = 2.
        for (int i = stringBuilder.length() - 1; i >= 0; i -= 2) {
            int digit = stringBuilder.charAt(i) - 48;
            if (digit < 0 || digit > 9) {
                // In test runs a fresh exception is created; otherwise the shared INSTANCE is
                // reused.
                throw sneakyThrow(StacklessException.isTestRun ? new NotFoundSingleton() : NotFoundSingleton.INSTANCE);
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = stringBuilder.length() - 2; i >= 0; i -= 2) {
            int digit = stringBuilder.charAt(i) - 48;
            if (digit < 0 || digit > 9) {
                throw sneakyThrow(StacklessException.isTestRun ? new NotFoundSingleton() : NotFoundSingleton.INSTANCE);
            }
            sum += digit;
        }
        return (1000 - sum) % 10;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic T lets a checked Throwable escape undeclared. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...), since this line always throws.
        throw (T) thrown;
    }
}
