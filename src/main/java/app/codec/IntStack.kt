/*
 * Keeps a growable int stack in a public array; values go in one at a time or as three- or
 * four-int records, and three-int records can be sorted in place.
 */
package app.codec

class IntStack(initialCapacity: Int = 10) {
    @JvmField
    var data = IntArray(initialCapacity)

    @JvmField
    var size = 0

    /**
     * Returns the top value without lowering size, or default when the stack is empty.
     */
    fun pop(default: Int): Int {
        val idx = size - 1
        return if (idx >= 0) data[idx] else default
    }

    fun pop(): Int {
        // Lowers size first and then reads, so on an empty stack the read index is -1 and the call
        // throws.
        return data[--size]
    }

    fun push(i: Int) {
        if (size >= data.size) {
            // Grow the stack
            val newData = IntArray(data.size * 2)
            data.copyInto(newData)
            data = newData
        }
        data[size++] = i
    }

    fun push(r: Int, c: Int, index: Int) {
        if ((size + 3) >= data.size) {
            // Grow the stack
            val newData = IntArray(data.size * 2)
            data.copyInto(newData)
            data = newData
        }
        // Stores r and c offset by index, e.g. push(2, 5, 10) writes 12, 15, 10.
        data[size++] = r + index
        data[size++] = c + index
        data[size++] = index
    }

    fun push(r: Int, c: Int, size: Int, index: Int) {
        if ((this.size + 4) >= data.size) {
            // Grow the stack
            val newData = IntArray(data.size * 2)
            data.copyInto(newData)
            data = newData
        }
        data[this.size++] = r
        data[this.size++] = c
        data[this.size++] = size
        data[this.size++] = index
    }

    /**
     * Quicksorts three-int records between start indices a and high, using the record at high as
     * pivot and ordering by the first value, then the second.
     */
    fun sort(a: Int, high: Int) {
        if (a >= high) {
            return
        }
        var i: Int = a - 3
        for (j in a until high step 3) {
            if (data[j] < data[high] || (data[j] == data[high] && data[j + 1] <= data[high + 1])) {
                i += 3
                swap(i, j)
            }
        }
        // i + 3 is where the pivot goes
        swap(i + 3, high)
        // Sort subsections
        val p = i + 3

        sort(a, i) // low..p - 1
        sort(p + 3, high) // p + 1..high
    }

    fun swap(a: Int, b: Int) {
        var t = data[a]
        data[a] = data[b]
        data[b] = t

        t = data[a + 1]
        data[a + 1] = data[b + 1]
        data[b + 1] = t

        t = data[a + 2]
        data[a + 2] = data[b + 2]
        data[b + 2] = t
    }
}
