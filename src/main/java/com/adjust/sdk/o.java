/*
 * Runnable that captures an ActivityHandler and two strings, then on run passes them to one of two
 * static ActivityHandler methods: W when the type is 0, G for any other type.
 */
package com.adjust.sdk;

public final class o implements Runnable {
    public final int b;
    public final ActivityHandler c;
    public final String d;
    public final String e;

    public o(ActivityHandler activityHandler, String first, String second, int type) {
        this.b = type;
        this.c = activityHandler;
        this.d = first;
        this.e = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.W(this.d, this.e, this.c);
                return;
            default:
                ActivityHandler.G(this.d, this.e, this.c);
                return;
        }
    }
}
