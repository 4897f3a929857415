package cd;

import android.content.Context;

import app.content.model.ContentItem;
import app.drama.TelteRelApiController;

import com.milaria.NativeCloudDrama;

import ed.Title;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's own drama catalogue as the self-hosted player's history reads it: the original titles
 * (those that are not "lf" titles) by id, through the app's drama API provider.
 */
public final class CatalogRepository {
    public final Context context;

    private CatalogRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CatalogRepository of(Context context) {
        return new CatalogRepository(context);
    }

    /** The dramas of these ids that the catalogue knows, in the title form the history lists. */
    public ArrayList<Title> jLumensOriginal(List<String> ids) throws Exception {
        ArrayList<Title> titles = new ArrayList<>();
        for (ContentItem drama : TelteRelApiController.getInstance().provider.fetchFromSources(ids)) {
            // ContentItem's getters: getName is the display name, getCoverUrl the vertical cover,
            // getSlug the source tag, getRank the episode count.
            titles.add(new NativeCloudDrama(new JSONObject().put("id", drama.getId())
                    .put("name", drama.getName()).put("source", drama.getSlug())
                    .put("desc", drama.getSubtitle()).put("cover_v", drama.getCoverUrl())
                    .put("cover_h", drama.getHorizontalKey()).put("count", drama.getRank())
                    .put("language", drama.getCurrentVersion())
                    .put("original_language", drama.getStoredVersion())));
        }
        return titles;
    }
}
