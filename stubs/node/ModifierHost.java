/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a layout node that holds its modifier chain. */
package node;

import modifier.UiModifier;

public class ModifierHost {
    public UiModifier modifier;

    public void setModifier(UiModifier modifier) {
        this.modifier = modifier;
    }
}
