package app.options;

/** Extra options for starting attribution. */
public class AttributionOptions {
}
