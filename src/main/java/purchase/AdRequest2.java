package purchase;

import org.json.JSONObject;

/**
 * Purchase data of one licence: the JSON that LicenseManager builds (type, is_active,
 * sku_group, expires_timestamp, ...). Two are equal when their JSON text is.
 */
public final class AdRequest2 {

    public final JSONObject data;

    public AdRequest2(JSONObject data) {
        this.data = data;
    }

    public final boolean isActive() {
        return data.optBoolean("is_active");
    }

    public final String getSkuGroup() {
        return data.optString("sku_group");
    }

    /**
     * 2 for a one-time (lifetime) purchase, 1 for a subscription, 0 when the type is unknown.
     */
    public final int getLicenseType() {
        String type = data.optString("type");
        if (BillingResponseUtils.typeToString(2).equals(type)) {
            return 2;
        }
        if (BillingResponseUtils.typeToString(1).equals(type)) {
            return 1;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof AdRequest2 && data.toString().equals(((AdRequest2) o).data.toString());
    }

    @Override
    public final int hashCode() {
        return data.toString().hashCode();
    }
}
