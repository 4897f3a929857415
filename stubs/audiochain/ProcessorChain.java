// Stand-in for a media player library internal (renamed; not served in this form): the default audio processor chain.
package audiochain;

import audio.SilenceSkippingProcessor;
import audioprocessing.AudioStage;
import audioprocessing.PitchSpeedProcessor;

/** The audio sink's processors in order; silence skipping and pitch/speed come last. */
public class ProcessorChain {
    public AudioStage[] processors;
    public SilenceSkippingProcessor silenceSkipping;
    public PitchSpeedProcessor pitchSpeed;
}
