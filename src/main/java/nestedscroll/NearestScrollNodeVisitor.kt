package nestedscroll

import app.codec.m2_2
import b1.o
import kotlin.jvm.internal.Ref

// Records the first attached node it is given and stops the walk there.
internal class NearestScrollNodeVisitor(private val resultRef: Ref.ObjectRef<m2_2?>) : (m2_2) -> Boolean {
    override fun invoke(candidate: m2_2): Boolean {
        // Candidates whose b.o_2 is false are passed over, and returning true lets the walk
        // continue.
        if ((candidate as o).b.o_2) {
            resultRef.element = candidate
            return false
        }
        return true
    }
}
