package ads4;

/** Listens to an ad's events; the callbacks it needs come from the interfaces it is used with. */
public interface AdEventListener {
}
