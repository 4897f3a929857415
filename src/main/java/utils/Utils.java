package utils;

import core.AdError;
import zv.IabError;

public abstract class Utils {

    /** The component a provider returned; a provider may not return null. */
    public static <T> T checkProvided(T component) {
        if (component == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return component;
    }

    public static AdError toAdError(IabError error) {
        return AdError.create(error.message);
    }
}
