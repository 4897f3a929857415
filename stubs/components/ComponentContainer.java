// Stand-in for the Firebase component runtime (firebase-common's component container is not served):
// hands out the one Remote Config component of the process.
package components;

import app.core3.AppContextHolder;

import remoteconfig.RemoteConfigComponent;

public class ComponentContainer {
    private static volatile ComponentContainer instance;
    private RemoteConfigComponent remoteConfigComponent;

    public static ComponentContainer getInstance() {
        if (instance == null) {
            synchronized (ComponentContainer.class) {
                if (instance == null) {
                    instance = new ComponentContainer();
                }
            }
        }
        return instance;
    }

    public synchronized <T> T getComponent(Class<T> type) {
        if (type != RemoteConfigComponent.class) {
            throw new IllegalArgumentException("No component of type " + type.getName());
        }
        if (remoteConfigComponent == null) {
            remoteConfigComponent = new RemoteConfigComponent(AppContextHolder.context);
        }
        return type.cast(remoteConfigComponent);
    }
}
