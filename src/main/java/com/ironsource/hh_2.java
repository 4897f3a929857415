package com.ironsource;

/**
 * A main-thread step, told apart by kind. Kind 26 follows the destruction of an expired dynamic
 * ad (target); the dynamic ads here hold no platform ad object, so there is nothing more to free.
 */
public final class hh_2 implements Runnable {
    public final Object target;
    public final int kind;

    public hh_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
