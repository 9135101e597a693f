package app.util;

/**
 * Mutable list of Ints implemented as an encapsulation of a growing IntArray. Remove
 * operations are O(n).
 */
public final class IntList {
  public int[] data;
  public int growth;
  public int size;

  /**
   * Constructs an IntList with a given initial capacity. The capacity (at least 1) is also
   * {@code growth}, the number of places added to the underlying storage when it is full.
   */
  public IntList(int initialCapacity) {
    this.growth = 10;
    this.growth = initialCapacity < 1 ? 1 : initialCapacity;
    // The array uses initialCapacity as given, while growth is clamped to at least 1. A capacity
    // of 0 grows by 1 on the first add, and a negative one throws.
    this.data = new int[initialCapacity];
  }

  public IntList() {
    this.growth = 10;
    this.data = new int[10];
  }

  public final void grow(int newSize) {
    int[] src = new int[newSize];
    int len = this.size;
    if (newSize < len) {
      len = newSize;
    }
    System.arraycopy(this.data, 0, src, 0, len);
    this.data = src;
  }

  public final void add(int elem) {
    if (size >= data.length) {
      // Grows by growth each time, for example 10, 20, 30 with the default.
      grow(growth + data.length);
    }
    data[size++] = elem;
  }

  public final boolean contains(final int number) {
    for (int i = 0; i < size; i++) {
      if (number == this.data[i]) {
        return true;
      }
    }
    return false;
  }

  public final int[] toArray() {
    if (data.length != size) {
      // Trims storage to size and returns the internal array itself. The next add has to regrow
      // it.
      grow(size);
    }
    return data;
  }

  public final void removeAt(int index) {
    while (index < size - 1) {
      data[index] = data[index + 1];
      index++;
    }
    --size;
    // Shrinks once more than growth slots are free.
    if (data.length - size > growth) {
      grow(data.length - growth);
    }
  }

  public final void removeValue(int i) {
    for (int index = 0; index < size; index++) {
      if (i == this.data[index]) {
        removeAt(index);
        index--;
      }
    }
  }
}
