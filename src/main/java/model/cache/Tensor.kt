/*
 * Pairs a shape with a zero-filled float buffer sized by ModelStorage.elementCount.
 */
package model.cache

class Tensor(shape: IntArray) {
    //构造张量
    var shape: IntArray
    var size: Int
    var data: FloatArray

    init {
        this.shape = shape
        size = ModelStorage.elementCount(shape)
        data = FloatArray(size)
    }
}
