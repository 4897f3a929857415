/*
 * Holds a HashMap, either created empty or taken directly from a SignalsBuilder's values;
 * getInstance lazily creates one shared empty-map instance, using double-checked locking on the
 * volatile field.
 */
package app.util;

import signals.SignalsBuilder;

import java.util.HashMap;

public final class SharedMapHolder {
    public final HashMap map;
    public static volatile SharedMapHolder instance = null;

    public SharedMapHolder(){

        map = new HashMap();
    }

    public SharedMapHolder(SignalsBuilder defaults) {
        this.map = defaults.values;
    }
    public static SharedMapHolder getInstance(){
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if(instance == null){
            synchronized (SharedMapHolder.class) {
                if(instance == null){
                    instance = new SharedMapHolder();
                }
            }
        }
        return instance;
    }
}
