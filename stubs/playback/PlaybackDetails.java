// Stand-in for a media player library internal (renamed; not served in this form): the metadata a renderer reports.
package playback;

public class PlaybackDetails {
}
