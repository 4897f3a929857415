package app.push2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The languages the app is offered in (the list of the language screen), which get a push topic
 * of their own; any other language goes to the "misc" topic.
 */
public final class SupportedLocales {

    public static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList(
            "en", "ar", "be", "bg", "cs", "da", "de", "el", "es", "fr", "fi", "he", "iw", "hi", "hu", "in", "it",
            "ja", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tr",
            "uk", "ur", "vi", "zh"));

    public static Set<String> getSupported() {
        return SUPPORTED;
    }
}
