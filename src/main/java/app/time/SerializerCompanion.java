/*
 * Companion that returns App.INSTANCE as the kotlinx KSerializer.
 */
package app.time;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SerializerCompanion {
    @NotNull
    public final KSerializer serializer() {
        return App.INSTANCE;
    }
}
