// Stand-in for Firebase Remote Config's ConfigContainer (firebase-config is not served): one set of
// parameter values as a JSON object, the shape the app's defaults and reads use.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;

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
