package attribution;

import java.util.regex.Pattern;

/**
 * The drama id an ad campaign or ad group name carries: "lf" and 32 lowercase hex digits. Group 1
 * holds a catalogue id; group 2 the same form followed by "-self" (a self-hosted drama), without
 * that suffix, which DeepLinkRouter adds back.
 */
public final class CampaignPatterns {
    public static final Pattern idPattern = Pattern.compile("(lf[a-f0-9]{32})(?!-self)|(lf[a-f0-9]{32})-self");

    private CampaignPatterns() {
    }
}
