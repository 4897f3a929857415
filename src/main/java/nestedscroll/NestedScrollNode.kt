/*
 * Links nodes of this exact class into a parent chain found by walking ancestors. g0 makes the
 * node the dispatcher's head and clears its links. h0 finds the nearest matching ancestor, stores
 * it as parentNode and the dispatcher's tail, and gives up head. findParentNode does the same walk
 * on demand. The dispatch methods use it when o_2 is true, and each adds only a zero value to what
 * the parent chain returns.
 */
package nestedscroll

import app.codec.m2_2
import app.codec.n
import app.codec.o0_2
import b1.o
import h1.b_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import r0.e_2
import v2.p_2

class NestedScrollNode(var dispatcher: NestedScrollDispatcher) :
    o(),
    m2_2 {
    /**
     * The ancestor walks match candidates on this value together with their runtime class.
     */
    override fun B(): Any = key
    val key = "androidx.compose.ui.input.nestedscroll.NestedScrollNode"
    /**
     * Set by h0 and cleared by g0; dispatchPostScroll reads it only when o_2 is false.
     */
    var parentNode: NestedScrollNode? = null

    override fun g0() {
        dispatcher.head = this
        dispatcher.tail = null
        parentNode = null
        // The lambda calls getCoroutineScope each time it is invoked, so the scope is looked up
        // then, not when stored.
        dispatcher.callback = { getCoroutineScope() }
        // Fallback for getCoroutineScope when no active parent scope exists.
        dispatcher.scope = c0()
    }

    override fun h0() {
        // The visitor writes its match into this ref, since the loop stops only through the
        // visitor's return value.
        val ref = Ref.ObjectRef<m2_2?>()
        val visitor: (m2_2) -> Boolean = NearestScrollNodeVisitor(ref)
        if (!b.o_2) {
            x1.a_2.b("visitAncestors called on an unattached node")
        }
        // Walk up the ancestors, expanding delegating nodes, until the visitor stops the walk.
        var current: o? = b.f
        var layoutNode: o0_2? = n.e(this)
        search@ while (layoutNode != null) {
            // A layout node is searched only if E.f.e has the 0x40000 bit; nodes from current
            // onward along f are examined only if their d has it.
            if ((layoutNode.E.f.e and 0x40000) != 0) {
                while (current != null) {
                    if ((current.d and 0x40000) != 0) {
                        var candidate: o? = current
                        var stack: e_2<o>? = null
                        while (candidate != null) {
                            if (candidate is m2_2) {
                                var keepGoing = true
                                // Other m2_2 candidates leave keepGoing true and are skipped.
                                if (B() == candidate.B() && javaClass == candidate.javaClass) {
                                    keepGoing = visitor(candidate)
                                }
                                if (!keepGoing) {
                                    // Leaves all the nested loops at once, so ref keeps the first
                                    // match.
                                    break@search
                                }
                            } else if ((candidate.d and 0x40000) != 0 && candidate is a2.o) {
                                var delegate: o? = candidate.q
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.d and 0x40000) != 0) {
                                        // With delegates A, B and C all matching, A becomes
                                        // candidate, then B pushes A and B onto the stack and sets
                                        // candidate to null, then C is pushed.
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            // The stack is created lazily, only on a second
                                            // matching delegate, with 16 initial slots.
                                            val vector = stack ?: e_2(arrayOfNulls<o>(16)).also { stack = it }
                                            if (candidate != null) {
                                                vector.b(candidate)
                                                candidate = null
                                            }
                                            vector.b(delegate)
                                        }
                                    }
                                    delegate = delegate.g
                                }
                                if (count == 1) {
                                    // A single matching delegate is examined next at once, without
                                    // going through the stack.
                                    continue
                                }
                            }
                            // The candidate loop ends when n.b(stack) yields null.
                            candidate = n.b(stack)
                        }
                    }
                    current = current.f
                }
            }
            // Moves on to the next layout node and restarts from its E.e.
            layoutNode = layoutNode.q()
            current = layoutNode?.E?.e
        }
        // ref holds only a node of this node's exact class, so the cast holds.
        val found = ref.element as NestedScrollNode?
        parentNode = found
        dispatcher.tail = found
        // Head is cleared only if it still points here, so a head set by another node is kept.
        if (dispatcher.head == this) {
            dispatcher.head = null
        }
    }

    fun getCoroutineScope(): CoroutineScope {
        val node = findParentNode()
        // Recurses up the parent chain; an inactive parent scope falls back to dispatcher.scope,
        // and with neither it throws.
        return node?.getCoroutineScope()?.takeIf { it.isActive } ?: dispatcher.scope ?: error(
            "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first."
        )
    }

    fun findParentNode(): NestedScrollNode? {
        // Returns null before any walk when o_2 is false.
        if (!o_2) return null
        if (!b.o_2) {
            x1.a_2.b("visitAncestors called on an unattached node")
        }
        // Walk up the ancestors, expanding delegating nodes, and return the first node of this exact type.
        var current: o? = b.f
        var layoutNode: o0_2? = n.e(this)
        while (layoutNode != null) {
            if ((layoutNode.E.f.e and 0x40000) != 0) {
                while (current != null) {
                    if ((current.d and 0x40000) != 0) {
                        var candidate: o? = current
                        var stack: e_2<o>? = null
                        while (candidate != null) {
                            if (candidate is m2_2) {
                                // Returns the first match immediately, with no visitor.
                                if (key == candidate.B() && NestedScrollNode::class.java == candidate.javaClass) {
                                    return candidate as NestedScrollNode
                                }
                            } else if ((candidate.d and 0x40000) != 0 && candidate is a2.o) {
                                var delegate: o? = candidate.q
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.d and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            val vector = stack ?: e_2(arrayOfNulls<o>(16)).also { stack = it }
                                            if (candidate != null) {
                                                vector.b(candidate)
                                                candidate = null
                                            }
                                            vector.b(delegate)
                                        }
                                    }
                                    delegate = delegate.g
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            candidate = n.b(stack)
                        }
                    }
                    current = current.f
                }
            }
            layoutNode = layoutNode.q()
            current = layoutNode?.E?.e
        }
        return null
    }

    suspend fun dispatchPostScroll(consumed: p_2, available: p_2): p_2 {
        // This node consumes nothing itself; the rest is handed to the parent.
        val selfConsumed = p_2(0L)
        // A live lookup when o_2 is true, otherwise the parent stored by h0.
        val dispatchParent = if (o_2) findParentNode() else parentNode
        // Each level recurses up the chain; the top with no parent adds p_2(0L).
        val parentConsumed = dispatchParent?.dispatchPostScroll(
            consumed = consumed.b(selfConsumed),
            available = available.a(selfConsumed),
        ) ?: p_2(0L)
        return selfConsumed.b(parentConsumed)
    }

    fun dispatchNestedScroll(
        source: Int,
        consumedByChild: b_2,
        available: b_2,
    ): b_2 {
        // Unlike dispatchPostScroll, there is no stored-parent fallback; with o_2 false nothing is
        // forwarded.
        val dispatchParent = if (!o_2) {
            null
        } else {
            findParentNode()
        }

        val parentConsumed = dispatchParent?.dispatchNestedScroll(
            source = source,
            consumedByChild = consumedByChild.e(b_2(0L)),
            available = available.d(b_2(0L)),
        ) ?: b_2(0L)
        // Zero is combined with the parent's result, so only the chain above contributes.
        return b_2(0L).e(parentConsumed)
    }

    suspend fun dispatchNestedPreFling(available: p_2): p_2 {
        val dispatchParent = if (!o_2) {
            null
        } else {
            findParentNode()
        }

        // With no parent found, parentConsumed is p_2(0L).
        val parentConsumed = dispatchParent?.dispatchNestedPreFling(available) ?: p_2(0L)
        // The remainder is computed, but this node consumes nothing of it.
        available.a(parentConsumed)
        val selfConsumed = p_2(0L)
        return parentConsumed.b(selfConsumed)
    }

    fun dispatchNestedFling(fling: Int, available: b_2): b_2 {
        val dispatchParent = if (!o_2) {
            null
        } else {
            findParentNode()
        }

        val parentConsumed = dispatchParent?.dispatchNestedFling(fling, available) ?: b_2(0L)
        // The remainder is computed, but this node consumes nothing of it.
        available.d(parentConsumed)
        // Only the parent chain contributes to what is returned.
        return parentConsumed.e(b_2(0L))
    }
}
