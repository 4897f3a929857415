// Stands in for the AdCOM placement protobuf message BidMachine uses (not served): the display part and its size.
package com.explorestack.protobuf.adcom;

public final class Placement {
    private final DisplayPlacement display;

    public Placement(DisplayPlacement display) {
        this.display = display == null ? DisplayPlacement.getDefaultInstance() : display;
    }

    public DisplayPlacement getDisplay() {
        return display;
    }

    /** A display placement: interstitial or not, and its width and height. */
    public static final class DisplayPlacement {
        private static final DisplayPlacement DEFAULT = new DisplayPlacement(false, 0, 0);
        private final boolean instl;
        private final int w;
        private final int h;

        public DisplayPlacement(boolean instl, int w, int h) {
            this.instl = instl;
            this.w = w;
            this.h = h;
        }

        public static DisplayPlacement getDefaultInstance() {
            return DEFAULT;
        }

        public boolean getInstl() {
            return instl;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }
}
