// Stands in for a shrunk Compose text lazy width (kind 0: min, kind 1: max intrinsic width of a multi-paragraph text); not served in that form.
package k2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class m_2 implements Function0<Float> {
    private final Object owner;
    private final int kind;

    public m_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** The widest paragraph's width; the owner keeps its paragraph infos (k2.o) in its public holderE. */
    @Override
    public Float invoke() {
        List<?> infos;
        try {
            infos = (List<?>) owner.getClass().getField("holderE").get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        float width = 0f;
        for (Object info : infos) {
            p_2 intrinsics = ((o) info).a;
            float paragraphWidth = kind == 0 && intrinsics instanceof r2.d_2
                    ? ((r2.d_2) intrinsics).c() : intrinsics.b();
            width = Math.max(width, paragraphWidth);
        }
        return width;
    }
}
