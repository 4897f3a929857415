/*
 * A two-argument callback whose `kind` selects which property of a LayoutNode it assigns; the
 * companion keeps one shared instance per kind. Each branch casts the first argument through
 * DrawCallback to LayoutNode and the second to the property type, so wrong types throw
 * ClassCastException.
 */
package app.codec

import kotlin.jvm.internal.Lambda
import measure.MeasureRule
import modifier.ModifierChain
import platform.ViewSettings
import runtime.LocalValues
import unit.Direction
import unit.ScaleInfo

class PropertySetterLambda(arity: Int, @JvmField val kind: Int) : Lambda<Unit>(arity), (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Kind 0 only checks the argument types and changes nothing.
            0 -> {
                p1 as DrawCallback
                p2 as Number
            }

            1 -> {
                val node = p1 as DrawCallback
                val scale = p2 as ScaleInfo
                (node as LayoutNode).setScale(scale)
            }

            2 -> {
                val node = p1 as DrawCallback
                val direction = p2 as Direction
                val layoutNode = node as LayoutNode
                // Compared by identity; only a different direction triggers invalidation of
                // measurement, the parent layer and the node itself, then notifies every entry in
                // the linked list from its head.
                if (layoutNode.direction !== direction) {
                    layoutNode.direction = direction
                    layoutNode.invalidateMeasurements()
                    val parent = layoutNode.parentNode()
                    if (parent != null) {
                        parent.invalidateLayer()
                    }
                    layoutNode.invalidateSelf()
                    var entry = layoutNode.nodes.head
                    while (entry != null) {
                        entry.onDirectionChanged()
                        entry = entry.next
                    }
                }
            }

            3 -> {
                val node = p1 as DrawCallback
                val rule = p2 as MeasureRule
                val layoutNode = node as LayoutNode
                // Compared by equality, so assigning an equal rule skips re-measuring.
                if (layoutNode.measureRule != rule) {
                    layoutNode.measureRule = rule
                    layoutNode.invalidateMeasurements()
                }
            }

            4 -> {
                val node = p1 as DrawCallback
                val chain = p2 as ModifierChain
                (node as LayoutNode).setModifier(chain)
            }

            5 -> {
                val node = p1 as DrawCallback
                val locals = p2 as LocalValues
                (node as LayoutNode).setLocals(locals)
            }

            else -> {
                // Any kind other than 0 to 5 lands here; the companion uses 6.
                val node = p1 as DrawCallback
                val settings = p2 as ViewSettings
                (node as LayoutNode).setSettings(settings)
            }
        }
    }

    companion object {
        /**
         * Arity 2 matches the two parameters invoke takes.
         */
        @JvmField
        val SET_INT = PropertySetterLambda(2, 0)

        @JvmField
        val SET_SCALE = PropertySetterLambda(2, 1)

        @JvmField
        val SET_DIRECTION = PropertySetterLambda(2, 2)

        @JvmField
        val SET_MEASURE_RULE = PropertySetterLambda(2, 3)

        @JvmField
        val SET_MODIFIER = PropertySetterLambda(2, 4)

        @JvmField
        val SET_LOCALS = PropertySetterLambda(2, 5)

        @JvmField
        val SET_SETTINGS = PropertySetterLambda(2, 6)
    }
}
