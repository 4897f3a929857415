// Stand-in for a media player library internal (renamed; not served in this form): the silence skipping audio processor.
package audio;

import audioprocessing.AudioStage;

/** Skips silent stretches when enabled; off by default. */
public class SilenceSkippingProcessor implements AudioStage {
    public boolean enabled;
}
