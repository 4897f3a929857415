/*
 * Turns a numeric extractor type id into extractor instances appended to a caller's list. Most ids
 * add one directly built extractor. Id 4 and id 15 ask a shared DispatchHolder, id 8 adds two, and
 * ids without a case add nothing. Here the itemList field is used only to build the parser for id
 * 11.
 */
package app.extractor;

import app.dispatch.TimestampAdjuster;
import app.dispatch4.DispatchHolder;
import app.drama.feed.ClosedCaptionParser;
import app.extractor.kinds.SampleExtractor;
import app.extractor.kinds.Type0Extractor;
import app.extractor.kinds.Type10Extractor;
import app.extractor.kinds.Type1Extractor;
import app.extractor.kinds.Type2Extractor;
import app.extractor.type12.Type12Extractor;
import app.extractor.type14.Type14Extractor;
import app.extractor.type16.Type16Extractor;
import app.extractor.type3.Type3Extractor;
import app.extractor.type4.FallbackExtractor;
import app.extractor.type5.Type5Extractor;
import app.extractor.type6.Type6Extractor;
import app.extractor.type7.Type7Extractor;
import app.extractor.type8.Type8AlternateExtractor;
import app.extractor.type8.Type8Extractor;
import app.extractor.type9.Type9Extractor;
import app.holder2.ExtractorTypeId;
import app.util.ItemList;
import app.util.ItemLists;
import app.util.ItemSource;

import java.util.ArrayList;

/**
 * Factory for creating extractors to parse media files.
 */
@SuppressWarnings("SpellCheckingInspection")
public final class ExtractorList {

    public static final int[] EMPTY_INT_ARRAY = {};
    /**
     * Created once when the class loads and shared by all ExtractorList instances; ids 4 and 15 go
     * through these.
     */
    public static final DispatchHolder primaryFactory = new DispatchHolder(new ExtractorTypeId(20));
    public static final DispatchHolder secondaryFactory = new DispatchHolder(new ExtractorTypeId(21));
    public final ItemList itemList;

    public ExtractorList() {
        ItemSource source = ItemLists.DEFAULT_SOURCE;
        itemList = ItemList.DEFAULT;
    }

    /**
     * Each call constructs fresh instances, so repeating an id appends another set rather than
     * reusing earlier ones.
     */
    public final void addExtractor(int id, ArrayList extractors) {
        switch (id) {
            case 0:
                extractors.add(new Type0Extractor());
                break;

            case 1:
                extractors.add(new Type1Extractor());
                break;

            case 2:
                extractors.add(new Type2Extractor());
                break;

            case 3:
                extractors.add(new Type3Extractor());
                break;

            case 4:
                // The factory gets a one-element argument array holding 0. When it returns null,
                // FallbackExtractor is added instead, so id 4 always adds exactly one extractor.
                Extractor primaryExtractor = primaryFactory.newExtractor(new Object[] {0});
                if (primaryExtractor != null) {
                    extractors.add(primaryExtractor);
                } else {
                    extractors.add(new FallbackExtractor());
                }
                break;

            case 5:
                extractors.add(new Type5Extractor());
                break;

            case 6:
                extractors.add(new Type6Extractor());
                break;

            case 7:
                extractors.add(new Type7Extractor());
                break;

            case 8:
                extractors.add(new Type8Extractor());
                // Id 8 adds two extractors: Type8Extractor first, then the alternate built with 0.
                extractors.add(new Type8AlternateExtractor(0));
                break;

            case 9:
                extractors.add(new Type9Extractor());
                break;

            case 10:
                extractors.add(new Type10Extractor());
                break;

            case 11:
                // Each id 11 call gets its own TimestampAdjuster starting at 0 and a
                // ClosedCaptionParser over the shared itemList.
                extractors.add(
                        new SampleExtractor(
                                new TimestampAdjuster(0L),
                                new ClosedCaptionParser(
                                        itemList
                                )
                        )
                );
                break;

            case 12:
                Type12Extractor type12Extractor = new Type12Extractor();
                // Fields are set directly after construction, giving state 0 and -1 for both
                // positions and for the sample size.
                type12Extractor.state = 0;
                type12Extractor.startPosition = -1L;
                type12Extractor.sampleSize = -1;
                type12Extractor.endPosition = -1L;
                extractors.add(type12Extractor);
                break;

            case 14:
                extractors.add(new Type14Extractor());
                break;

            case 15:
                Extractor extractor = secondaryFactory.newExtractor();
                // Unlike id 4, a null from the secondary factory leaves the list unchanged for id
                // 15.
                if (extractor != null) {
                    extractors.add(extractor);
                }
                break;

            case 16:
                extractors.add(new Type16Extractor());
                break;

            // Ids with no case, such as 13 or any negative value, are ignored without error.
            default:
        }
    }
}
