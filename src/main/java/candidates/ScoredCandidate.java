package candidates;

/** A candidate with its own score (SortComparator mode 28: highest score first). */
public class ScoredCandidate {
    public float score;
}
