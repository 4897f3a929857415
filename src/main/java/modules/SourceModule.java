package modules;

/** The module a source-backed holder is built from. */
public class SourceModule {
}
