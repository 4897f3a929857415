/*
 * Immutable latitude and longitude pair used as an Mp4Item. It is range-checked on construction
 * and compared by exact float equality.
 */
package media.mp4;

import ads.helpers.ValueHelpers;
import media.common.Preconditions2;
import media.metadata.Mp4Item;

public final class Mp4LocationData implements Mp4Item {
    public final float latitude;
    public final float longitude;

    public Mp4LocationData(float latitude, float longitude) {
        // Both bounds are inclusive, so (90, -180) passes and (90.5, 0) is rejected. NaN makes
        // every comparison false and so fails the condition too.
        Preconditions2.checkArgument(latitude >= -90.0F && latitude <= 90.0F && longitude >= -180.0F && longitude <= 180.0F, "Invalid latitude or longitude");
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && Mp4LocationData.class == other.getClass()) {
            Mp4LocationData location = (Mp4LocationData) other;
            // Float == is used, so 0.0 and -0.0 compare equal. NaN cannot get past the
            // constructor.
            return this.latitude == location.latitude && this.longitude == location.longitude;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The latitude is folded in with seed 527 and multiplier 31, then Float.hashCode of the
        // longitude is added.
        int hash = ValueHelpers.hashFloat(this.latitude, 527, 31);
        return hash + Float.hashCode(this.longitude);
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }
}
