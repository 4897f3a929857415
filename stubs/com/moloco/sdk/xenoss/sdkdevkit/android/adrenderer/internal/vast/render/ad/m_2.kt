// Stands in for the Moloco VAST ad event mapping (shrunk map operator, Moloco SDK not served): each value goes through the mapper, which takes the caller's continuation.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import a30.call1
import a30.g_2
import a30.kotlinxFlow
import kotlinx.coroutines.flow.map

class m_2(source: Any?, mapper: Any?, kind: Int) : g_2(kotlinxFlow(source).map { call1(mapper, it) })
