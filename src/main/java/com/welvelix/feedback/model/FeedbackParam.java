package com.welvelix.feedback.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a caller hands the feedback screen in the "param" extra: title, rating area, whether the
 * text and contact may stay empty, a draft, preselected topics, and the tag, source and extras
 * that go with the ticket.
 */
public class FeedbackParam implements Parcelable {

    public static final Creator<FeedbackParam> CREATOR = new Creator<FeedbackParam>() {
        @Override
        public FeedbackParam createFromParcel(Parcel parcel) {
            return new FeedbackParam(parcel);
        }

        @Override
        public FeedbackParam[] newArray(int size) {
            return new FeedbackParam[size];
        }
    };

    public String title;
    public boolean optional;
    public boolean showRating;
    public String rateText;
    public String draftContent;
    public String[] typeIds;
    public String feedbackFrom;
    public String inputMailAddress;
    public Bundle payload;

    public FeedbackParam() {
    }

    protected FeedbackParam(Parcel parcel) {
        title = parcel.readString();
        optional = parcel.readByte() != 0;
        showRating = parcel.readByte() != 0;
        rateText = parcel.readString();
        draftContent = parcel.readString();
        typeIds = parcel.createStringArray();
        feedbackFrom = parcel.readString();
        inputMailAddress = parcel.readString();
        payload = parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeByte((byte) (optional ? 1 : 0));
        parcel.writeByte((byte) (showRating ? 1 : 0));
        parcel.writeString(rateText);
        parcel.writeString(draftContent);
        parcel.writeStringArray(typeIds);
        parcel.writeString(feedbackFrom);
        parcel.writeString(inputMailAddress);
        parcel.writeBundle(payload);
    }
}
