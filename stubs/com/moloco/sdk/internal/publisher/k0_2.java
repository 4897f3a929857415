// Stand-in for an obfuscated helper class of the Moloco SDK build (not served); here it hands parsed subtitle cues on.
package com.moloco.sdk.internal.publisher;

import cues.CueBatch;
import media.ResultConsumer;
import subtitle.CacheCleaner;
import webvtt.CueInfo;

public final class k0_2 {
    private k0_2() {
    }

    /** Hands each cue of the batch to the output, skipping cues that end before the start time. */
    public static void G(CueBatch batch, CacheCleaner options, ResultConsumer output) {
        for (Object item : batch.cues) {
            CueInfo cue = (CueInfo) item;
            if (options.outputAllCues || cue.endTimeUs > options.startTimeUs) {
                output.accept(cue);
            }
        }
    }
}
