package app.platforminfo;

import android.content.Context;

/**
 * Gives the window size of the application's display.
 */
public class WindowDimensionProvider {
    public Context context;

}
