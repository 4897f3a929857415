/*
 * Converts between drama content items and the database records that cache them. Going in, an
 * item's id, rank, change flag, name and JSON form are stored along with the group id and the
 * current time. Coming out, only the stored JSON is used, and the item is rebuilt through the
 * shared API controller's provider.
 */
package app.drama;

import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.core3.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DramaCacheConverter {

  public static final AppLogger LOG = new AppLogger("DBDataConverter");

  public static ContentRecord dramaToCache(String groupId, ContentItem value) {

    long now = System.currentTimeMillis();
    String itemId = value.getId();
    int rank = value.getRank();
    boolean changed = value.hasChanged();
    String cover = value.getName();
    String json = value.toJson().toString();
    String state = "";
    long timestamp = now;

    ContentRecord dbData =
        new ContentRecord(groupId, itemId, rank, changed, cover, json, state, timestamp);
    return dbData;
  }

  public static ContentItem cacheToDrama(ContentRecord data) {
    try {
      TelteRelApiController ds = TelteRelApiController.getInstance();
      JSONObject js = new JSONObject(data.json);
      // Needs the provider to be set on the controller already; only JSON parse failures are
      // caught below.
      ContentItem spec = ds.provider.createItem(js);
      return spec;
    } catch (JSONException e) {
      String message = "cacheToDramaData " + e;
      LOG.error(message, null);
      return null;
    }
  }
}
