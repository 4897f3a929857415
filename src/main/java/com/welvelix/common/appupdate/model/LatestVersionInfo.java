/*
 * Holds the details of one available app version and flattens them into a Parcel, so they can
 * travel as an Intent extra such as the one UpdateDialogActivity reads. The fields are public and
 * are set directly by whoever builds the object. CREATOR is a ParcelCreator constructed with the
 * number 18.
 */
package com.welvelix.common.appupdate.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class LatestVersionInfo implements Parcelable {
    public static final Parcelable.Creator<LatestVersionInfo> CREATOR = new ParcelCreator(18);
    public boolean forceUpdate;
    public long versionCode;
    public String versionName;
    public String[] releaseNotes;
    public int updateType;
    public long fileSize;
    public String downloadUrl;
    public String updateMessage;
    public boolean hasPatch;
    public String patchUrl;
    public String md5Checksum;
    public long publishTime;
    public boolean isBeta;
    public boolean showNotification;
    public boolean isSilent;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each boolean is written as a single byte, 1 for true and 0 for false. Whatever reads
        // this parcel must consume the values in exactly this order and with these types, so any
        // change here has to be mirrored on the reading side.
        parcel.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.versionCode);
        // Parcel.writeString and writeStringArray accept null, so an unset name, URL or
        // releaseNotes array is written as null rather than failing.
        parcel.writeString(this.versionName);
        parcel.writeStringArray(this.releaseNotes);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.updateMessage);
        parcel.writeByte(this.hasPatch ? (byte) 1 : (byte) 0);
        parcel.writeString(this.patchUrl);
        parcel.writeString(this.md5Checksum);
        parcel.writeLong(this.publishTime);
        parcel.writeByte(this.isBeta ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.showNotification ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isSilent ? (byte) 1 : (byte) 0);
    }
}
