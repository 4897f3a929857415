/*
 * Function object that maps a ViewParent to its own parent, shared through one companion instance.
 */
package app.viewtree

import android.view.ViewParent

class ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(child: ViewParent): ViewParent? {
        return child.parent
    }

    companion object {
        val GET_PARENT = ParentGetter()
    }
}
