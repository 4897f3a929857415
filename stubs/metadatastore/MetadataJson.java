// Stand-in for a crash reporting SDK internal (renamed; not served): the metadata JSON.
package metadatastore;

import org.json.JSONObject;

/** The JSON a metadata file holds. */
public class MetadataJson extends JSONObject {
}
