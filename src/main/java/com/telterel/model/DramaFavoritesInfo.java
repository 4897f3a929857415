package com.telterel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a favorited drama. Fields are public and set directly, with no validation.
 */
public class DramaFavoritesInfo implements Parcelable {

    public long dramaId;
    public String title;

    public DramaFavoritesInfo() {}

    public DramaFavoritesInfo(int ignored) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This write order, dramaId then title, must match createFromParcel. A parcel has no field
        // names, so a mismatch misreads every later value.
        dest.writeLong(dramaId);
        dest.writeString(title);
    }

    public static final Creator<DramaFavoritesInfo> CREATOR =
            new Creator<DramaFavoritesInfo>() {

                // This method deserializes the Parcel object and returns a new instance of the Parcelable class
                @Override
                public DramaFavoritesInfo createFromParcel(Parcel source) {
                    DramaFavoritesInfo model = new DramaFavoritesInfo(0);
                    model.dramaId = source.readLong();
                    model.title = source.readString();
                    return model;
                }

                // This method creates and returns an array of the specified size of the Parcelable class
                @Override
                public DramaFavoritesInfo[] newArray(int size) {
                    return new DramaFavoritesInfo[size];
                }
            };
}
