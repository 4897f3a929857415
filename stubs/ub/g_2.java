// Stands in for the obfuscated request options of the app's Glide build (renamed, not served in this form): options built on their own, applied to requests later.
package ub;

public class g_2 extends a_2 {
}
