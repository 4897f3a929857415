package attribution;

/** What identifiers an attribution attempt saw: whether each was present and its status. */
public class AttributionIds {
    public Object attemptId;
    public boolean hasAdid;
    public boolean hasGclid;
    public Object adidStatus;
    public Object gclidStatus;
}
