package client;

import java.util.Map;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;
import kotlin.reflect.KTypeProjection;

import timeout.TimeoutCapability;

import w10.a1_2;

public abstract class CapabilityRegistry {
    public static final h20.a_2 engineCapabilities;

    static {
        // The raw Map class is always recorded, and the full generic type is added only when
        // reflection can build it.
        KClass mapClass = Reflection.getOrCreateKotlinClass(Map.class);
        KType type = null;
        // The full type is optional; a failure leaves it null.
        try {
            KTypeProjection.Companion companion = KTypeProjection.Companion;
            type = Reflection.mutableCollectionType(Reflection.typeOf(Map.class,
                    companion.invariant(Reflection.typeOf(TimeoutCapability.class)),
                    companion.invariant(Reflection.typeOf(Object.class))));
        } catch (Throwable ignored) {
        }
        // The type info pairs the raw class with the full type, which may be null.
        n20.a_2 typeInfo = new n20.a_2(mapClass, type);
        // The key is named EngineCapabilities, and its type is a Map whose keys are
        // capabilities (TimeoutCapability).
        engineCapabilities = new h20.a_2("EngineCapabilities", typeInfo);
        SetsKt.setOf(a1_2.a);
    }
}
