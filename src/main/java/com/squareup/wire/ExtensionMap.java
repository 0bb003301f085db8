package com.squareup.wire;

import java.util.Arrays;

/**
 * A set of extensions for some object.
 */
final class ExtensionMap<T extends ExtendableMessage<?>> {

  /**
   * Keys fill data[0..size) sorted, values data[size..2size), so key i pairs with data[size + i].
   */
  private int size;
  private Object[] data = new Object[2];  // fields followed by values

  public <E> ExtensionMap(Extension<T, E> extension, E value) {
    data[0] = extension;
    data[1] = value;
    size = 1;
  }

  public int size() {
    return size;
  }

  @SuppressWarnings("unchecked")
  public Extension<T, ?> getExtension(int i) {
    if (i < 0 || i >= size) {
      throw new IndexOutOfBoundsException("" + i);
    }
    return (Extension<T, ?>) data[i];
  }

  public Object getExtensionValue(int i) {
    if (i < 0 || i >= size) {
      throw new IndexOutOfBoundsException("" + i);
    }
    return data[size + i];
  }

  @SuppressWarnings("unchecked")
  public <E> void put(Extension<T, E> extension, E value) {
    // Searches keys only; an existing key just has its value replaced.
    int i = Arrays.binarySearch(data, 0, size, extension);
    if (i >= 0) {
      data[size + i] = value;
    } else {
      i = -(i + 1);
      insert(extension, value, i);
    }
  }

  // Insert a new extension into the map.
  private <E> void insert(Extension<T, E> extension, E value, int i) {
    Object[] newEntries = data;

    if (data.length < 2 * (size + 1)) {
      newEntries = new Object[data.length * 2];
      System.arraycopy(data, 0, newEntries, 0, i);
    }

    // Values shift before keys so an in-place copy never overwrites a value not yet moved. E.g.
    // size=2, insert at 1: [k0,k1,v0,v1] becomes [k0,new,k1,v0,newValue,v1].
    if (i < size)
    {
      System.arraycopy(data, size + i, newEntries, size + i + 2, size - i);
      System.arraycopy(data, i, newEntries, i + 1, size);
    }
    else
    {
      System.arraycopy(data, size, newEntries, size + 1, size);
    }

    size++;
    data = newEntries;
    data[i] = extension;
    data[size + i] = value;
  }

  /**
   * Keys stay sorted, so sets with equal entries compare equal whatever order they were added in.
   */
  @Override public boolean equals(Object o) {
    if (!(o instanceof ExtensionMap<?>)) {
      return false;
    }
    ExtensionMap<?> other = (ExtensionMap<?>) o;
    if (size != other.size) {
      return false;
    }
    for (int i = 0; i < 2 * size; i++) {
      if (!data[i].equals(other.data[i])) {
        return false;
      }
    }
    return true;
  }

  @Override public int hashCode() {
    int result = 0;
    for (int i = 0; i < 2 * size; i++) {
      result = 37 * result + data[i].hashCode();
    }
    return result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    String sep = "";
    for (int i = 0; i < size; i++) {
      builder.append(sep);
      builder.append(getExtension(i).getTag());
      builder.append("=");
      builder.append(getExtensionValue(i));
      sep = ", ";
    }
    builder.append("}");
    return builder.toString();
  }
}
