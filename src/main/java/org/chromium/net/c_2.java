/*
 * Pairs a CronetProvider with a ProviderFactory; equality and hashing depend only on the provider
 * a.
 */
package org.chromium.net;

import app.task.ProviderFactory;

public final class c_2 {
    public CronetProvider a;
    public ProviderFactory b;

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof c_2 && a.equals(((c_2) obj).a);
    }

    @Override
    public final int hashCode() {
        return a.hashCode();
    }
}
