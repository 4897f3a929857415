/*
 * Supplies an extractor array holding a single ApiLogger, built from the default parser factories
 * and the value 16. As a transformer, it casts each input and passes it to a helper.
 */
package media.extractor;

import com.applovin.impl.c3_2;
import com.applovin.impl.m5_2;

import functional.Transformer;

import media.extraction.Extractor;
import media.extraction.ExtractorsFactory;
import media.parsing.ParserFactories;

public final class DefaultExtractorsFactory implements ExtractorsFactory, Transformer {

    @Override
    public Extractor[] createExtractors_2() {
        return new Extractor[]{new ApiLogger(ParserFactories.DEFAULT, 16)};
    }

    @Override
    public Object apply(Object input) {
        // Throws ClassCastException for any input that is not an m5_2.
        return c3_2.x((m5_2) input);
    }
}
