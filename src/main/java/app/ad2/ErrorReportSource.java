package app.ad2;

/** Marks a source of error reports; its implementers share no called member. */
public interface ErrorReportSource {
}
