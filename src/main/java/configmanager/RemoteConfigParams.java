package configmanager;

/** What remote config conditions and options are decided on for this install. */
public final class RemoteConfigParams {
    /** The user's random number (0-99), -1 until one is stored. */
    public int randomNumber;
    public String deviceId;
    /** The build channel. */
    public String appVersion;
    public String region;
    public long firstOpenTime;
    public int firstOpenVersionCode;
}
