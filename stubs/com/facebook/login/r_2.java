// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the login screen's holder of its login client.
package com.facebook.login;

public class r_2 {
    public LoginClient loginClient;

    public LoginClient s() {
        return loginClient;
    }
}
