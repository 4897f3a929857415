package com.telterel.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record of a played drama. It also carries the last played time and the episode index.
 */
public class DramaHistoryInfo implements Parcelable {

    public long dramaId;
    public String title;
    public long lastPlayedTime;
    public int episodeIndex;

    public DramaHistoryInfo() {}

    public DramaHistoryInfo(int ignored) {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order is dramaId, title, lastPlayedTime, episodeIndex, and it must match the
        // reads in createFromParcel. Changing one side only shifts every value that follows.
        dest.writeLong(dramaId);
        dest.writeString(title);
        dest.writeLong(lastPlayedTime);
        dest.writeInt(episodeIndex);
    }

    public static final Creator<DramaHistoryInfo> CREATOR =
            new Creator<DramaHistoryInfo>() {

                // This method deserializes the Parcel object and returns a new instance of the Parcelable class
                @Override
                public DramaHistoryInfo createFromParcel(Parcel source) {
                    DramaHistoryInfo model = new DramaHistoryInfo(0);
                    model.dramaId = source.readLong();
                    model.title = source.readString();
                    model.lastPlayedTime = source.readLong();
                    model.episodeIndex = source.readInt();
                    return model;
                }

                // This method creates and returns an array of the specified size of the Parcelable class
                @Override
                public DramaHistoryInfo[] newArray(int size) {
                    return new DramaHistoryInfo[size];
                }
            };
}
