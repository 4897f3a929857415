/*
 * Holds two static keys: an element named "call-context", and a key named "client-config" whose
 * type info pairs the q10.g_2 class with its star-projected type.
 */
package client;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

import w20.f0_2;

public abstract class CallContextHolder {
    public static final f0_2 callContext = new f0_2("call-context");
    public static final h20.a_2 clientConfig;

    static {
        KClass configClass = Reflection.getOrCreateKotlinClass(q10.g_2.class);
        KType type = null;
        // The full type is optional; a failure leaves it null.
        try {
            type = Reflection.typeOf(q10.g_2.class, KTypeProjection.Companion.getSTAR());
        } catch (Throwable ignored) {
        }
        // When the reflection step failed, the type info carries only the class, with a null type.
        n20.a_2 typeInfo = new n20.a_2(configClass, type);
        clientConfig = new h20.a_2("client-config", typeInfo);
    }
}
