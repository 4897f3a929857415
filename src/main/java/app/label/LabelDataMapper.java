package app.label;

/** A platform object a compat wrapper is built around and hands calls to. */
public interface LabelDataMapper {
}
