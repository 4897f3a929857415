/*
 * Both creator methods switch on the same kind, so a creator built with an unsupported kind throws
 * IllegalArgumentException when a parcel is read or an array is made.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

/**
 * Parcelable creator shared by several parcelable types, chosen by kind. Kind 18 reads a
 * LatestVersionInfo in the order its writeToParcel writes it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 18: {
                LatestVersionInfo info = new LatestVersionInfo();
                // Booleans travel as bytes; any nonzero byte reads as true.
                info.forceUpdate = parcel.readByte() != 0;
                // Each read must match the type and position of its write; swapping a long and a
                // string read would shift every later field.
                info.versionCode = parcel.readLong();
                info.versionName = parcel.readString();
                // Returns null when a null array was written.
                info.releaseNotes = parcel.createStringArray();
                info.fileSize = parcel.readLong();
                info.downloadUrl = parcel.readString();
                info.updateMessage = parcel.readString();
                info.hasPatch = parcel.readByte() != 0;
                info.patchUrl = parcel.readString();
                info.md5Checksum = parcel.readString();
                info.publishTime = parcel.readLong();
                info.isBeta = parcel.readByte() != 0;
                info.showNotification = parcel.readByte() != 0;
                info.isSilent = parcel.readByte() != 0;
                return info;
            }
            default:
                throw new IllegalArgumentException("Unknown parcel kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 18:
                // A typed array, so callers get LatestVersionInfo elements; a size of 0 yields an
                // empty array.
                return new LatestVersionInfo[size];
            default:
                throw new IllegalArgumentException("Unknown parcel kind " + kind);
        }
    }
}
