// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): a token refresh request description.
package com.facebook;

/** A token refresh request: b the grant type, i the graph path. */
public interface f_2 {
    String b();

    String i();
}
