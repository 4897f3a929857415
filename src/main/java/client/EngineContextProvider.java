/*
 * Supplies one of two values, chosen by mode. Mode 0 returns d30.d_2.e. Any other mode builds a
 * coroutine context from a fresh h2_2, an h20.e_2, the provider's dispatcher value and a name
 * element "ktor-android-context".
 */
package client;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import w20.a0_2;
import w20.b0_2;
import w20.f0_2;
import w20.h2_2;

public final class EngineContextProvider implements Function0 {
    public final int mode;
    public final ClientConfigHolder provider;

    public EngineContextProvider(ClientConfigHolder clientConfigHolder, int i) {
        this.mode = i;
        this.provider = clientConfigHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ClientConfigHolder clientConfigHolder = this.provider;
        switch (i) {
            case 0:
                return d30.d_2.e;
            default:
                // The dispatcher's lazy value is read on every invoke, not captured at
                // construction.
                return CoroutineContext.Element.DefaultImpls.plus(new h2_2(null), new h20.e_2(b0_2.b))
                        .plus((a0_2) clientConfigHolder.dispatcher.getValue()).plus(new f0_2("ktor-android-context"));
        }
    }
}
