package ads;

/** The result a config fetch hands to its callback on success (dispatch code 23). */
public class AdCallback {
}
