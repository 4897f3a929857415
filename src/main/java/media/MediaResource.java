package media;

/** A media resource an ad uses, registered under the ad manager's tag. */
public interface MediaResource {
    void register(String tag);
}
