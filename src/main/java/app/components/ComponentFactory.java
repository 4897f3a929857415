/*
 * Builds one of four dependency-injection components on demand: the kind fixed at construction
 * picks the branch on every create call, and the shared QualifiedKey is either passed to a
 * registrar or used to look up an executor.
 */
package app.components;

import android.content.Context;

import app.AppHandle;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.InstanceFactory;
import components.QualifiedKey;

import heartbeat.HeartBeatController;
import heartbeat.UserAgent;

import info.HeartBeatInfo;

import java.util.concurrent.Executor;

public final class ComponentFactory implements InstanceFactory {
    // selects which component this factory creates
    public final int kind;
    public final QualifiedKey container;

    public ComponentFactory(QualifiedKey container, int i) {
        this.kind = i;
        this.container = container;
    }

    @Override // components.InstanceFactory
    public final Object create(com.moloco.sdk.acm.eventprocessing.i_2 resolver) {
        // Any kind other than 0, 1 or 2 falls to the default branch, so an unexpected value builds
        // the perf component rather than failing.
        switch (this.kind) {
            case 0:
                return RemoteConfigRegistrar.a(this.container, resolver);
            
            case 1: {
            	Context context = (Context)resolver.a(Context.class);
                String appId = ((AppHandle)resolver.a(AppHandle.class)).getAppId();
                
                // The executor is resolved by the container key itself, so for kind 1 that key
                // must resolve to an Executor or the cast fails.
                return new HeartBeatController(context, appId, resolver.c(QualifiedKey.of(UserAgent.class)),
                        resolver.d(HeartBeatInfo.class), (Executor)resolver.f(container));
            }
            
            case 2:
                return FirebaseMessagingRegistrar.a(container, resolver);
            
            default:
                return FirebasePerfRegistrar.b(container, resolver);
        }
    }
}
