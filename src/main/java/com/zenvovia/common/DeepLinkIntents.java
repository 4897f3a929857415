/*
 * Holds DeepLinkData, a small record for a drama link. It converts both ways to an AdEventData
 * router target and can be passed in a Parcel. toArgs and fromArgs carry the drama id, both flags
 * and the route. The Parcel form carries only isDrama and dramaId, so a parceled copy comes back
 * with paid false and trace, trackingInfo and restored unset.
 */
package com.zenvovia.common;

import app.core3.AppLogger;
import app.holder2.TaggedHolder;
import attribution.AttributionRoute;
import data.AdEventData;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class DeepLinkIntents {

    public static final AppLogger LOGGER = new AppLogger("DeepLinkIntents");

    public static class DeepLinkData implements Parcelable {
        public boolean isDrama;
        public String dramaId;
        /** Stay in this process: a paid (IAP) drama, the startup flow trace, restored from prefs. */
        public boolean paid;
        public TaggedHolder trackingInfo;
        public boolean restored;
        /** The startup route the link came by, as the router's targets carry it. */
        public AttributionRoute trace;

        /**
         * The link as a router target (kind 5): the drama id, a payload with the
         * "cytevel.supported" and "cytevel.iap" flags, and the route.
         */
        public final AdEventData toArgs() {
            AdEventData args = new AdEventData(5);
            args.target = dramaId;
            Bundle payload = new Bundle();
            payload.putBoolean("cytevel.supported", isDrama);
            payload.putBoolean("cytevel.iap", paid);
            args.payload = payload;
            args.route = trace;
            return args;
        }

        /**
         * Reverses toArgs. The target must be a String, the payload a Bundle or null, and the
         * route an AttributionRoute, or the casts throw ClassCastException.
         */
        public static DeepLinkData fromArgs(AdEventData args) {
            DeepLinkData data = new DeepLinkData();
            data.dramaId = (String) args.target;
            Bundle payload = (Bundle) args.payload;
            // With no payload both flags stay false, and a Bundle that lacks either key also reads
            // that flag as false.
            if (payload != null) {
                data.isDrama = payload.getBoolean("cytevel.supported");
                data.paid = payload.getBoolean("cytevel.iap");
            }
            data.trace = (AttributionRoute) args.route;
            return data;
        }

        public static final Creator<DeepLinkData> CREATOR = new Creator<DeepLinkData>() {
            @Override
            public final DeepLinkData createFromParcel(Parcel in) {
                DeepLinkData data = new DeepLinkData();
                data.isDrama = in.readByte() != 0;
                data.dramaId = in.readString();
                return data;
            }

            @Override
            public final DeepLinkData[] newArray(int size) {
                return new DeepLinkData[size];
            }
        };

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // The write order must match createFromParcel, so a new field has to be added to both
            // in the same position.
            dest.writeByte((byte) (isDrama ? 1 : 0));
            dest.writeString(dramaId);
        }

        @Override
        public final String toString() {
            return "DeepLinkData{" +
                    "isDrama=" + isDrama +
                    ", dramaId='" + dramaId + '\'' +
                    '}';
        }
    }
}
