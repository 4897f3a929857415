/*
 * Callback that copies a received string into an InitRequest builder: fieldType 0 sets the model,
 * and any other value sets hwv. The data must be a String, or the cast throws ClassCastException.
 */
package io.bidmachine;

import common.ValueCallback;

import io.bidmachine.protobuf.InitRequest;

public final class InitRequestSetter implements ValueCallback {

    public final int fieldType;
    public final InitRequest.Builder builder;

    public InitRequestSetter(InitRequest.Builder builder, int fieldType) {
        this.fieldType = fieldType;
        this.builder = builder;
    }

    @Override
    public final void execute(Object data) {
        switch (fieldType) {
            case 0:
             String model = (String) data;
             builder.setModel(model);
             break;
            default:
                String hwv = (String) data;
                builder.setHwv(hwv);
        }
    }
}
