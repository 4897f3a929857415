/*
 * Callback that masks a received string with encoder and stores the result in a MaskedSignals
 * builder: fieldType 0 sets the model, and any other value sets hwv. Both branches follow the same
 * steps: StringBytes.toBytes turns the string into bytes, encoder.mask masks them, and the result
 * is wrapped as a protobuf StringValue before being set.
 */
package io.bidmachine;

import com.explorestack.protobuf.StringValue;

import common.ValueCallback;
import io.bidmachine.protobuf.sdk.MaskedSignals;
import app.signals2.PrivacyDataMasker;
import app.support2.AppUtils;

public final class MaskedSignalsSetter implements ValueCallback {

    public final int fieldType;
    public final MaskedSignals.Builder builder;
    public final PrivacyDataMasker encoder;

    public MaskedSignalsSetter(MaskedSignals.Builder builder, PrivacyDataMasker encoder, int fieldType) {
        this.fieldType = fieldType;
        this.builder = builder;
        this.encoder = encoder;
    }

    @Override
    public final void execute(Object data) {
        int type = fieldType;
        // The cast requires String data; any other type throws ClassCastException before a field
        // is touched.
        String str = (String) data;
        switch (type) {
            case 0:
                byte[] modelBytes = StringBytes.toBytes(str);
                StringValue stringValue = AppUtils.toStringValue(encoder.mask(modelBytes));
                builder.setModel(stringValue);
                break;
            default:
                byte[] bytes = StringBytes.toBytes(str);
                StringValue hwv = AppUtils.toStringValue(encoder.mask(bytes));
                builder.setHwv(hwv);
        }
    }
}
