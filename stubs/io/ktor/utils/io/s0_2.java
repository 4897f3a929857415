// Stands in for an obfuscated exception class of a shaded library (not in the served ktor jars): a stale manifest.
package io.ktor.utils.io;

import java.io.IOException;

public class s0_2 extends IOException {
}
