// Stand-in for Firebase Remote Config's custom signals builder (firebase-config is not served): the
// signal names and values to send with the next fetch.
package signals;

import java.util.HashMap;

public class SignalsBuilder {
    public HashMap values = new HashMap();
}
