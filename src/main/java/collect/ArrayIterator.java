/*
 * Implements next and previous on top of the index and size kept by BaseIterator. It works either
 * over the entries of an array or over one stored object counted as a single element.
 */
package collect;

import java.util.NoSuchElementException;

// Mode 0 walks an array, mode 1 yields a single element.
public final class ArrayIterator extends BaseIterator {
    public final int mode;
    public final Object element;

    /**
     * Mode 0 iterates obj as an array bounded by size, with the cursor starting at offset.
     */
    public ArrayIterator(Object[] obj, int offset, int size) {
        super(offset, size);
        this.mode = 0;
        this.element = obj;
    }

    /**
     * Mode 1 passes a size of 1, so the one stored object stands for the whole sequence.
     */
    public ArrayIterator(Object obj, int offset) {
        super(offset, 1);
        this.mode = 1;
        this.element = obj;
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                if (hasNext()) {
                    Object[] objectArr = (Object[]) this.element;
                    // Returns the slot at the current index and then advances. At index 2 it
                    // returns objectArr[2] and leaves index at 3.
                    int i = this.index;
                    this.index = i + 1;
                    return objectArr[i];
                }
                throw new NoSuchElementException();
            default:
                if (hasNext()) {
                    // The stored object itself is returned; only the index moves.
                    this.index++;
                    return this.element;
                }
                throw new NoSuchElementException();
        }
    }

    @Override
    public final Object previous() {
        switch (this.mode) {
            case 0:
                if (hasPrevious()) {
                    Object[] objectArr = (Object[]) this.element;
                    // previous steps back first and then reads, so calling next and then previous
                    // returns the same element twice.
                    int i = this.index - 1;
                    this.index = i;
                    return objectArr[i];
                }
                throw new NoSuchElementException();
            default:
                if (hasPrevious()) {
                    this.index--;
                    return this.element;
                }
                throw new NoSuchElementException();
        }
    }
}
