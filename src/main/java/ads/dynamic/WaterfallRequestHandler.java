/*
 * Encodes a waterfall request as protobuf for an HTTP call and decodes the response body back into
 * the waterfall response.
 */
package ads.dynamic;

import com.explorestack.protobuf.InvalidProtocolBufferException;

import io.bidmachine.protobuf.Waterfall;

import java.net.URLConnection;

import sdkcore.HttpRequest;
import sdkcore.RequestBinder;

public final class WaterfallRequestHandler extends RequestBinder {

    @Override
    public final Object createSuccessResult(HttpRequest request, URLConnection connection, byte[] result) throws InvalidProtocolBufferException {
        return Waterfall.parseFrom(result).getResponse();
    }

    @Override
    public final byte[] obtainData(HttpRequest request, URLConnection connection, Object data) {
        Waterfall.Result result = (Waterfall.Result) data;
        return Waterfall.newBuilder().setRequest(result).build().toByteArray();
    }

    @Override
    public final void prepareHeaders(HttpRequest request, URLConnection connection) {
        // Declares a body type that matches the protobuf bytes produced by obtainData.
        String contentType = "application/x-protobuf";
        connection.setRequestProperty("Content-Type", contentType);
    }

}
