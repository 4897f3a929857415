/*
 * Three shared extractor option instances with no state of their own, so they can differ only by
 * identity.
 */
package media.extractor;

import media.extraction.ExtractorOption;

public final class ExtractorFactories implements ExtractorOption {

    public static final ExtractorFactories defaultInstance = new ExtractorFactories();
    public static final ExtractorFactories fragmentedInstance = new ExtractorFactories();
    public static final ExtractorFactories sideloadInstance = new ExtractorFactories();

}
