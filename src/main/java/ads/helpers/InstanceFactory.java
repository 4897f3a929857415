package ads.helpers;

/** Makes a new instance of its own kind. */
public interface InstanceFactory {
    InstanceFactory newInstance();
}
