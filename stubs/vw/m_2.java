// Stands in for a media3 listener-set event type as an ad SDK's shaded copy names it (not served in that form).
package vw;

public interface m_2 {
}
