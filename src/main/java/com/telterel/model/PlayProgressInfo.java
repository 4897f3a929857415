package com.telterel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable progress record. Unlike the other models it declares no constructor, so
 * createFromParcel uses the implicit no-arg one.
 */
public class PlayProgressInfo implements Parcelable {

    public long dramaId;
    public String title;
    public int progress;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The order dramaId, title, progress must stay in step with createFromParcel. A null title
        // round-trips as null.
        dest.writeLong(dramaId);
        dest.writeString(title);
        dest.writeInt(progress);
    }

    // Creator is a static field in the Parcelable class that is required by Android
    public static final Creator<PlayProgressInfo> CREATOR =
            new Creator<PlayProgressInfo>() {

                // This method deserializes the Parcel object and returns a new instance of the Parcelable class
                @Override
                public PlayProgressInfo createFromParcel(Parcel source) {
                    PlayProgressInfo model = new PlayProgressInfo();
                    model.dramaId = source.readLong();
                    model.title = source.readString();
                    model.progress = source.readInt();
                    return model;
                }

                // This method creates and returns an array of the specified size of the Parcelable class
                @Override
                public PlayProgressInfo[] newArray(int size) {
                    return new PlayProgressInfo[size];
                }
            };
}
