// Stand-in for Firebase Remote Config's ConfigContainer (firebase-config is not served): one set of
// parameter values as a JSON object, the shape the app's defaults and reads use.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;
    /** The rollouts the values came with, and the template version they were published in. */
    public JSONArray rolloutsMetadata = new JSONArray();
    public long templateVersion;

    public ConfigContainer(JSONObject configs) {
        this.configs = configs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public JSONObject a = new JSONObject();

        public ConfigContainer build() {
            return new ConfigContainer(a);
        }
    }
}
