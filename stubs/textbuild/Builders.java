// Stand-in for a Kotlin stdlib-style helper (renamed): string builders.
package textbuild;

/** StringBuilder shortcuts. */
public final class Builders {
    private Builders() {
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder().append(text);
    }
}
