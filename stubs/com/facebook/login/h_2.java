// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the permission lists of a login response.
package com.facebook.login;

import java.util.List;

/** Permissions of a response: a granted, b declined, c expired. */
public class h_2 {
    public List<String> a;
    public List<String> b;
    public List<String> c;
}
