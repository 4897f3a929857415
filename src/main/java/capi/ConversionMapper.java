package capi;

import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField;
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformer;
import com.facebook.appevents.cloudbridge.ConversionsAPIEventName;
import com.facebook.appevents.cloudbridge.ConversionsAPISection;
import com.facebook.appevents.cloudbridge.CustomEventField;

import java.util.EnumMap;
import java.util.Map;

/**
 * How app event parameters map to Conversions API fields: each user/app data parameter to its section and
 * field code, custom event fields and standard event names as the served SDK maps them.
 */
public final class ConversionMapper {
    public static final Map<AppEventUserAndAppDataField, Mapping> userAndAppDataMapping = userAndAppData();
    public static final Map<CustomEventField, AppEventsConversionsAPITransformer.SectionCustomEventFieldMapping>
            customEventFieldMapping = AppEventsConversionsAPITransformer.customEventTransformations;
    public static final Map<String, ConversionsAPIEventName> standardEventNames =
            AppEventsConversionsAPITransformer.standardEventTransformations;

    private ConversionMapper() {
    }

    /** A parameter's value in the form its Conversions API field takes. */
    public static Object transformValue(Object value, String key) {
        return AppEventsConversionsAPITransformer.transformValue$facebook_core_release(key, value);
    }

    /**
     * The app event fields and the Conversions API fields stand in the same order; the first six are user
     * data, the rest app data. The field code is the Conversions API field's position plus one, and 0 for
     * the user data blob, whose content is merged in whole.
     */
    private static Map<AppEventUserAndAppDataField, Mapping> userAndAppData() {
        Map<AppEventUserAndAppDataField, Mapping> map = new EnumMap<>(AppEventUserAndAppDataField.class);
        for (AppEventUserAndAppDataField field : AppEventUserAndAppDataField.values()) {
            int index = field.ordinal();
            map.put(field, new Mapping(index <= AppEventUserAndAppDataField.USER_DATA.ordinal()
                    ? ConversionsAPISection.USER_DATA : ConversionsAPISection.APP_DATA,
                    field == AppEventUserAndAppDataField.USER_DATA ? 0 : index + 1));
        }
        return map;
    }

    /** A parameter's section and field code. */
    public static final class Mapping {
        public final ConversionsAPISection section;
        public final int fieldCode;

        public Mapping(ConversionsAPISection section, int fieldCode) {
            this.section = section;
            this.fieldCode = fieldCode;
        }
    }
}
