// Stand-in for BidMachine's native video player callback (BidMachine SDK, not served): told the position the player closed at.
package fz;

public interface f_2 {
    void n(int position, boolean completed);
}
