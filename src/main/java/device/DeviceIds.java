package device;

/**
 * The device's ids: the app set id once the app set service has answered.
 */
public class DeviceIds {
    public String appSetId;
}
