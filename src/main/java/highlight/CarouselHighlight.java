package highlight;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core3.AppLogger;

/**
 * Where a drama's highlight lies: its episode, its start position and its position among the
 * previews. -1 where the config names none.
 */
public final class CarouselHighlight {

    public static final AppLogger logger = new AppLogger("CarouselHighlight");

    public final int episode;
    public final int startPosition;
    public final int position;

    public CarouselHighlight(int episode, int startPosition, int position) {
        this.episode = episode;
        this.startPosition = startPosition;
        this.position = position;
    }

    /**
     * The "CarouselHighlightConfig" JSON object, drama id to highlight; empty when the text is
     * empty or not JSON.
     */
    public static Map parseMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return Collections.EMPTY_MAP;
        }
        HashMap<String, CarouselHighlight> highlights = new HashMap<>();
        try {
            JSONObject config = new JSONObject(json);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String dramaId = keys.next();
                JSONObject item = config.optJSONObject(dramaId);
                if (item != null) {
                    highlights.put(dramaId, new CarouselHighlight(item.optInt("episode", -1),
                            item.optInt("start_position", -1), item.optInt("position", -1)));
                }
            }
        } catch (JSONException e) {
            logger.error(null, e);
            return Collections.EMPTY_MAP;
        }
        return highlights;
    }
}
