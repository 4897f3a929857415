// Stands in for a bundled ad SDK's video player events (not served).
package adcore;

public enum PlayerEvent {
    OnStart,
    OnPause,
    OnResume,
    OnComplete,
    OnError
}
