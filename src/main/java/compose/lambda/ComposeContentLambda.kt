/*
 * Turns a (composer, changed-bits) call into one of two content bodies, chosen by caseIndex. Case
 * 0 renders the captured content through the owner ViewOwnerTask, using updated flags. Every other
 * index wraps content in a SurfaceSlot through ComposeRememberHelper.rememberLambda and renders it
 * into the owner's surface with SurfaceScaffold.
 */
package compose.lambda

import composable.ComposeRememberHelper
import kotlin.jvm.internal.Lambda
import runtime.ComposerManager
import runtime.SlotComposer
import app.tasks.SurfaceScaffold
import app.tasks.SurfaceSlot
import app.tasks.SurfaceState

/**
 * A two-argument composable lambda (composer, changed flags); [caseIndex] selects the behaviour.
 */
class ComposeContentLambda(
    val owner: Any?,
    val content: Any?,
    val flags: Int,
    val caseIndex: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(caseIndex) {
            0 -> {
                val composer = p1 as SlotComposer

                (p2 as Number).toInt()
                val task = owner as ViewOwnerTask
                // The low bit is set before the update: flags 0 goes in as 1, and flags 4 goes in
                // as 5.
                val flags = ComposerManager.updateChangedFlags(flags or 1)

                task.render(content, composer, flags)

                Unit
            }

            else -> {
                val composer = p1 as SlotComposer
                val bits = (p2 as Number).toInt()

                // Masking with 0xb keeps bits 0, 1 and 3. Bits 2 and 6 both mask to 0x2 and skip
                // while the composer is skipping; bits 3 mask to 0x3 and always render.
                if ((bits and 0xb) == 0x2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val scope = (owner as SurfaceState).surface
                    val children =
                        ComposeRememberHelper.rememberLambda(
                            composer,
                            181426554,
                            SurfaceSlot(content as Function2<Any?, Any?, Any?>, flags, 0),
                        )

                    SurfaceScaffold.render(scope, children, composer, 48)
                }

                Unit
            }
        }
    }
}
