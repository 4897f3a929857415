package candidates;

/** A candidate ranked by the score in its stats (SortComparator mode 27: highest score first). */
public class Candidate {
    public final Stats stats;

    public Candidate(Stats stats) {
        this.stats = stats;
    }

    public static class Stats {
        public float score;
    }
}
