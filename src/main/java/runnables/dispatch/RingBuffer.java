package runnables.dispatch;

/** A growable ring of ints: head is the next to read, tail the next free slot, mask the size - 1. */
public class RingBuffer {
    public int head;
    public int tail;
    public int[] slots = new int[16];
    public int mask = 15;

    public void addLast(int value) {
        slots[tail] = value;
        tail = (tail + 1) & mask;
        if (tail == head) {
            int[] grown = new int[slots.length * 2];
            int right = slots.length - head;
            System.arraycopy(slots, head, grown, 0, right);
            System.arraycopy(slots, 0, grown, right, head);
            head = 0;
            tail = slots.length;
            slots = grown;
            mask = grown.length - 1;
        }
    }

    public boolean isEmpty() {
        return head == tail;
    }

    public void clear() {
        head = 0;
        tail = 0;
    }
}
