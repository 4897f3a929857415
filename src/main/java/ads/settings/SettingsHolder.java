/*
 * Holds one static ValueProvider, built by ComposerUtils.createProvider from a ConstantSupplier
 * when the class loads.
 */
package ads.settings;

import ad.mraid.ConstantSupplier;

import runtime.ComposerUtils;
import runtime.ValueProvider;

public abstract class SettingsHolder {
    public static final ValueProvider settings = ComposerUtils.createProvider(new ConstantSupplier(9));
}
