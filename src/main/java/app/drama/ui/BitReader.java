package app.drama.ui;

/**
 * Version code and name of an installed package.
 */
public final class BitReader {
    public int versionCode;
    public String versionName;
}
