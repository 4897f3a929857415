package match;

/**
 * What an attribution result's campaign names matched: name the drama id found (or null),
 * matchedFrom where it was found ("campaign", "adgroup" or "none"), adgroupChecked whether the ad
 * group had to be read because the campaign gave no id.
 */
public final class CampaignMatch {
    public final String name;
    public final Object matchedFrom;
    public final boolean adgroupChecked;

    public CampaignMatch(String name, String matchedFrom, boolean adgroupChecked) {
        this.name = name;
        this.matchedFrom = matchedFrom;
        this.adgroupChecked = adgroupChecked;
    }
}
