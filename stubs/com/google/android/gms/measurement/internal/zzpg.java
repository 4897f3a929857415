// Stands in for Google Analytics measurement's engine (play-services-measurement, not served): keeps events and user properties in memory and uploads nothing.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads4.MeasurementStore;

public class zzpg {
    public final zzht b = new zzht();
    public final zzhb c;
    public final MeasurementStore d;
    public final zzpk h = new zzpk();
    /** Backoff per sGTM destination. */
    public final HashMap<String, Object> F = new HashMap<>();
    public final zzic m;
    /** The app the client side logs for. */
    public zzr app;
    /** Set while an upload runs. */
    public boolean v;
    private final zzhz worker = new zzhz();
    public final List<zzbg> events = new ArrayList<>();
    public final Map<String, Object> userProperties = new ConcurrentHashMap<>();

    public zzpg(Context context, zzic service, zzr app) {
        this.m = service;
        this.app = app;
        this.c = new zzhb(context);
        this.d = new MeasurementStore(context, service);
        service.o = this;
    }

    /** Checks the engine is initialized. */
    public static void T(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** Checks the engine is initialized; it is from construction. */
    public final void B() {
    }

    /** Checks the caller runs on the worker; the stand-in has no thread check. */
    public final void k0() {
    }

    public final zzgu h() {
        return m.g;
    }

    public final zzhz i() {
        return worker;
    }

    public final zzhz j() {
        return worker;
    }

    public final Clock p() {
        return m.l;
    }

    /** Records the event. */
    public final void e(zzbg event, zzr app) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** Records an event for the app id. */
    public final void c(zzbg event, String appId) {
        e(event, new zzr(appId, null));
    }

    public final void V(zzpl property, zzr app) {
        userProperties.put(property.g, property.zza());
    }

    public final void W(String name, zzr app) {
        userProperties.remove(name);
    }

    public final void Y(zzah property, zzr app) {
        V(property.h, app);
    }

    public final void Z(zzah property, zzr app) {
        W(property.h.g, app);
    }

    /** Starts the upload of the app's queued batches; there is no upload server. */
    public final void t(String appId) {
        h().p.b("Upload skipped, no measurement server. appId", appId);
    }

    /** Schedules the next upload; nothing is scheduled without a server. */
    public final void N() {
    }

    /** Ends an upload pass. */
    public final void O() {
        v = false;
    }

    /** Completion of a config fetch. */
    public final void A(String appId, int status, Throwable error, byte[] body, Map<?, ?> headers) {
        h().p.c(appId, status, "Config fetch done. appId, status");
        O();
    }

    /** Completion of a batch upload. */
    public final void y(boolean success, int status, Throwable error, byte[] body, String appId, List<String> rowIds) {
        h().p.c(appId, status, "Upload done. appId, status");
        O();
    }
}
