// Stands in for an obfuscated Chartboost SDK helper (SDK internals, not served): hands a task's result to the target waiting for it.
package com.chartboost.sdk.impl;

import app.push.ResultTarget;

public final class y2_2 {
    private y2_2() {
    }

    public static void a(ResultTarget target, Object result) {
        target.onResult(result);
    }
}
