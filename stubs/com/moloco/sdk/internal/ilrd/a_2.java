// Stands in for the Moloco step that hands a revenue event to its service (Moloco SDK, not served): the service keeps no session, so the event is not sent.
package com.moloco.sdk.internal.ilrd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2<Object, Object, Object> {
    public final f_2 a;
    public final o b;

    public a_2(f_2 service, o event, Object continuation) {
        this.a = service;
        this.b = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        a.c();
        return Unit.INSTANCE;
    }
}
