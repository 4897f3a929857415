// Stand-in for a Compose runtime internal (renamed): the mutable object list.
package multimap;

/** A growable array of elements: content holds count elements, the rest is null. */
public class ElementList {
    public Object[] content = new Object[16];
    public int count;

    public boolean isEmpty() {
        return count == 0;
    }

    public Object first() {
        if (count == 0) {
            throw new java.util.NoSuchElementException("ElementList is empty.");
        }
        return content[0];
    }

    public void add(Object element) {
        if (count == content.length) {
            content = java.util.Arrays.copyOf(content, count * 2);
        }
        content[count++] = element;
    }
}
