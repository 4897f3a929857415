/*
 * Callback run with an InitResponseHolder that acts on the SDK object held in handler.value.
 * actionType 0 applies the response together with the current session id and the holder's label.
 * Any other value registers each ad network listed in the response.
 */
package io.bidmachine;

import android.content.Context;

import io.bidmachine.protobuf.AdNetwork;

import java.util.List;

import app.ads.util.TaggedWrapper;

public final class InitResponseHandler implements Executable {

    public final int actionType;
    public final TaggedWrapper handler;

    public InitResponseHandler(TaggedWrapper taggedWrapper, int actionType) {
        this.actionType = actionType;
        this.handler = taggedWrapper;
    }

    @Override
    public final void execute(Object data) {
        int actionType = this.actionType;
        InitResponseHolder holder = (InitResponseHolder) data;
        switch (actionType) {
            case 0:
                ((BidMachineSdk) handler.value).applyInitResponse(SessionManager.get().getSessionId(), holder.initResponse, holder.label);
                break;
            default:
                Context appContext = ((BidMachineSdk) handler.value).context;
                // Registration needs an application context, so when the SDK has none the networks
                // are skipped without notice.
                if (appContext != null) {
                    List<AdNetwork> adNetworks = holder.initResponse.getAdNetworksList();
                    // A null list is tolerated, and an empty list registers nothing.
                    if (adNetworks != null) {
                        for (AdNetwork adNetwork : adNetworks) {
                            NetworkRegistry.registerInitNetwork(appContext, adNetwork);
                        }
                    }
                    break;
                }
        }
    }

}
