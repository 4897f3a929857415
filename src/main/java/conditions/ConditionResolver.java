package conditions;

import android.text.TextUtils;

import app.holder2.TaggedHolder;
import app.remoteconfig.ConfigValueSource;

/**
 * Finds the remote config name a key stands for: for each of its names the language and region
 * postfixes are tried first ("ads_Name_en_US", "ads_Name_en", "ads_Name_US"), then the plain name;
 * the first one the source holds wins. A conditional lookup asks for the same names with
 * "_Conditions" after them.
 */
public final class ConditionResolver {
    public ConfigValueSource source;

    public static String resolveValue(TaggedHolder key, ConfigValueSource source, boolean conditional, boolean testMode) {
        String suffix = conditional ? "_Conditions" : "";
        String[] postfixes = key.postfixes();
        for (String name : key.keys()) {
            if (postfixes != null) {
                for (String postfix : postfixes) {
                    String candidate = name + "_" + postfix + suffix;
                    if (has(source, candidate, testMode)) {
                        return candidate;
                    }
                }
            }
            if (has(source, name + suffix, testMode)) {
                return name + suffix;
            }
        }
        return null;
    }

    private static boolean has(ConfigValueSource source, String name, boolean testMode) {
        return source.hasParameter(name) || (testMode && source.hasParameter("test_" + name));
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
