package webvtt;

import java.util.List;

import cueinfo.CueInfoBuilder;

/** Reads the settings and the text of WebVTT cues. */
public abstract class VttCueParser {

    /** Reads "name:value" settings such as "line:10% position:50% size:35%" into the builder. */
    public static void parseCueSettings(String settings, CueInfoBuilder builder) {
        for (String setting : settings.trim().split("[ \\t]+")) {
            int colon = setting.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            float percent = percentage(value);
            if (Float.isNaN(percent)) {
                continue;
            }
            switch (name) {
                case "line":
                    builder.line = percent;
                    break;
                case "position":
                    builder.position = percent;
                    break;
                case "size":
                    builder.size = percent;
                    break;
                default:
                    break;
            }
        }
    }

    /** "50%" as 0.5, or NaN when the value is not a percentage (values may carry ",alignment"). */
    static float percentage(String value) {
        int comma = value.indexOf(',');
        String number = comma >= 0 ? value.substring(0, comma) : value;
        if (!number.endsWith("%")) {
            return Float.NaN;
        }
        try {
            return Float.parseFloat(number.substring(0, number.length() - 1)) / 100f;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /** The cue's text with its tags removed and its character references decoded. */
    public static CharSequence parseCueText(String id, String markup, List<Object> styles) {
        String text = markup.replaceAll("<[^>]*>", "");
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", "\u00a0")
                .replace("&lrm;", "\u200e").replace("&rlm;", "\u200f").replace("&amp;", "&");
    }
}
