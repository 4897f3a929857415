package app.util;

import app.resource2.LocalDefaults;

import java.util.HashMap;

public final class SharedMapHolder {
    public final HashMap map;
    public static volatile SharedMapHolder instance = null;

    public SharedMapHolder(){

        map = new HashMap();
    }

    public SharedMapHolder(LocalDefaults defaults) {
        this.map = defaults.map;
    }
    public static SharedMapHolder getInstance(){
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
