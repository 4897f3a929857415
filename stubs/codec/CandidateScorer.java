// Stand-in for an SDK-internal (repackaged media3) codec score provider (renamed; not served in this form).
package codec;

/** Scores a codec candidate; 0 means it does not fit. */
public interface CandidateScorer {
    int matchesCandidate(Object candidate);
}
