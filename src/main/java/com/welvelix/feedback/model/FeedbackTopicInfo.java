/*
 * Parcelable pair of a feedback topic's id and display name; AdvancedFeedbackActivity keeps these
 * in its topic list and keys the selection by topicId.
 */
package com.welvelix.feedback.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public class FeedbackTopicInfo implements Parcelable {

    public static final Creator<FeedbackTopicInfo> CREATOR = (Creator) new ParcelableCreator(29);

    public String topicId;
    public String topicName;

    public FeedbackTopicInfo() {
    }

    public FeedbackTopicInfo(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written id first, then name, and whatever reads the parcel must read them
        // back in that order.
        parcel.writeString(this.topicId);
        parcel.writeString(this.topicName);
    }
}
