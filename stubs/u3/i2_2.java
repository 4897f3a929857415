/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): WindowInsetsCompat. */
package u3;

public final class i2_2 {
}
