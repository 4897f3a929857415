// Stand-in for a BidMachine SDK internal (BidMachine is not served): a step run with one argument.
package io.bidmachine;

public interface Executable<T> {
    void execute(T value);
}
