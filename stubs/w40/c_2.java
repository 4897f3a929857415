// Stands in for Okio's AsyncTimeout as an ad SDK's shaded copy names it (Okio is not served in that form): the
// timeout node and the shared heap of pending timeouts ordered by their time.
package w40;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class c_2 {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition k = lock.newCondition();
    /** How long the watchdog waits idle, in milliseconds, and the same in nanoseconds. */
    public static final long l = 60000L;
    public static final long m = TimeUnit.MILLISECONDS.toNanos(l);
    public static final Heap h = new Heap();
    /** The shared head node (the watchdog's marker), created on first use. */
    public static c_2 i;

    /** Whether a deadline is set, the timeout in nanoseconds, the deadline's nanoTime. */
    public boolean a;
    public long c;
    public long deadlineNanoTime;
    /** The nanoTime at which this node times out. */
    public long g;
    /** The node's state. */
    public int e;
    /** Its heap position (1 for the head). */
    public int f;

    /** deadlineNanoTime */
    public long c() {
        if (!a) {
            throw new IllegalStateException("No deadline");
        }
        return deadlineNanoTime;
    }

    /** A binary min-heap by g, kept from index 1. */
    public static final class Heap {
        public int c;
        public c_2[] d = new c_2[8];

        /** Places node at index and moves it up to its place. */
        public void k(int index, c_2 node) {
            d[index] = node;
            node.f = index;
            siftUp(index);
        }

        /** Removes node from the heap. */
        public void p(c_2 node) {
            int index = node.f;
            if (index < 1 || index > c || d[index] != node) {
                return;
            }
            c_2 last = d[c];
            d[c] = null;
            c--;
            node.f = -1;
            if (index <= c && last != null) {
                d[index] = last;
                last.f = index;
                siftDown(index);
                siftUp(last.f);
            }
        }

        private void siftUp(int index) {
            while (index > 1) {
                int parent = index / 2;
                if (d[parent].g <= d[index].g) {
                    return;
                }
                swap(parent, index);
                index = parent;
            }
        }

        private void siftDown(int index) {
            while (true) {
                int smallest = index;
                int left = index * 2;
                int right = left + 1;
                if (left <= c && d[left].g < d[smallest].g) {
                    smallest = left;
                }
                if (right <= c && d[right].g < d[smallest].g) {
                    smallest = right;
                }
                if (smallest == index) {
                    return;
                }
                swap(smallest, index);
                index = smallest;
            }
        }

        private void swap(int first, int second) {
            c_2 node = d[first];
            d[first] = d[second];
            d[second] = node;
            d[first].f = first;
            d[second].f = second;
        }
    }
}
