/*
 * Rebuilds a ProgressDialogFragment.Parameter from a parcel by reading each field in exactly the
 * order Parameter.writeToParcel wrote it, because the parcel stores values by position with no
 * field names. Booleans come back from single bytes and buttonMode from its stored ordinal, and
 * newArray supplies typed Parameter arrays.
 */
package com.welvelix.common.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParameterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
        param.taskKey = source.readString();
        param.message = source.readString();
        param.progress = source.readLong();
        param.maxProgress = source.readLong();
        // Any nonzero byte reads as true; the writer uses 1 and 0.
        param.cancelable = source.readByte() != 0;
        // The stored int indexes the button modes 1, 2 and 3. A value outside that array throws
        // ArrayIndexOutOfBoundsException.
        param.buttonMode = new int[]{1, 2, 3}[source.readInt()];
        param.indeterminate = source.readByte() != 0;
        param.hideProgressValue = source.readByte() != 0;
        param.linkText = source.readString();
        param.extraText = source.readString();
        param.keepScreenOn = source.readByte() != 0;
        param.delayMillis = source.readLong();
        param.progressColor = source.readInt();
        return param;
    }

    @Override
    public Object[] newArray(int size) {
        return new ProgressDialogFragment.Parameter[size];
    }
}
