/*
 * Walks a list stored as a trie of 32-wide leaves plus a separate tail array. Positions before the
 * tail are delegated to a RootIterator, and tail positions are read directly from the array.
 */
package collect;

import java.util.NoSuchElementException;

import kotlin.ranges.RangesKt;

public final class TrieIterator extends BaseIterator {
    public final Object[] tail;
    public final RootIterator root;

    public TrieIterator(Object[] root, int index, Object[] tail, int size, int rootShift) {
        super(index, size);
        this.tail = tail;
        // Elements below tailStartIndex live in the root, the rest in the tail.
        int tailStartIndex = (size - 1) & -32;
        // A start index past the root clamps the root cursor to its end; index 68 with size 70
        // starts it at 64.
        int coercedIndex = RangesKt.coerceAtMost(index, tailStartIndex);
        this.root = new RootIterator(root, coercedIndex, tailStartIndex, rootShift);
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            RootIterator rootIterator = this.root;
            if (rootIterator.hasNext()) {
                this.index++;
                return rootIterator.next();
            }
            int i = this.index;
            this.index = i + 1;
            // The tail slot is the index minus the root iterator's size; with a root of 64, index
            // 65 reads tail[1].
            return this.tail[i - rootIterator.size];
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i;
            int rootEndIndex = this.root.size;
            // Positions past the root end read the tail directly; the root cursor moves back only
            // once the index has reached the root end.
            if (this.index > rootEndIndex) {
                Object[] objectArr = this.tail;
                i = this.index - 1;
                this.index = i;
                return objectArr[i - rootEndIndex];
            }
            i = this.index - 1;
            this.index = i;
            return this.root.previous();
        }
        throw new NoSuchElementException();
    }
}
