package com.squareup.wire;

import java.util.Arrays;

/**
 * A set of extensions for some object.
 */
final class d<T extends b_2<?>> {

  /**
   * Keys fill a[0..b) sorted, values a[b..2b), so key i pairs with a[b + i].
   */
  private int b;
  private Object[] a = new Object[2];  // fields followed by values

  public <E> d(c_2<T, E> tag, E value) {
    a[0] = tag;
    a[1] = value;
    b = 1;
  }

  public int a() {
    return b;
  }

  @SuppressWarnings("unchecked")
  public c_2<T, ?> a(int i) {
    if (i < 0 || i >= b) {
      throw new IndexOutOfBoundsException("" + i);
    }
    return (c_2<T, ?>) a[i];
  }

  public Object b(int i) {
    if (i < 0 || i >= b) {
      throw new IndexOutOfBoundsException("" + i);
    }
    return a[b + i];
  }

  @SuppressWarnings("unchecked")
  public <E> void a(c_2<T, E> tag, E value) {
    // Searches keys only; an existing key just has its value replaced.
    int i = Arrays.binarySearch(a, 0, b, tag);
    if (i >= 0) {
      a[b + i] = value;
    } else {
      i = -(i + 1);
      a(tag, value, i);
    }
  }

  // Insert a new extension into the map.
  private <E> void a(c_2<T, E> tag, E value, int i) {
    Object[] newEntries = a;

    if (a.length < 2 * (b + 1)) {
      newEntries = new Object[a.length * 2];
      System.arraycopy(a, 0, newEntries, 0, i);
    }

    // Values shift before keys so an in-place copy never overwrites a value not yet moved. E.g.
    // b=2, insert at 1: [k0,k1,v0,v1] becomes [k0,new,k1,v0,newValue,v1].
    if (i < b)
    {
      System.arraycopy(a, b + i, newEntries, b + i + 2, b - i);
      System.arraycopy(a, i, newEntries, i + 1, b);
    }
    else
    {
      System.arraycopy(a, b, newEntries, b + 1, b);
    }

    b++;
    a = newEntries;
    a[i] = tag;
    a[b + i] = value;
  }

  /**
   * Keys stay sorted, so sets with equal entries compare equal whatever order they were added in.
   */
  @Override public boolean equals(Object o) {
    if (!(o instanceof d<?>)) {
      return false;
    }
    d<?> other = (d<?>) o;
    if (b != other.b) {
      return false;
    }
    for (int i = 0; i < 2 * b; i++) {
      if (!a[i].equals(other.a[i])) {
        return false;
      }
    }
    return true;
  }

  @Override public int hashCode() {
    int result = 0;
    for (int i = 0; i < 2 * b; i++) {
      result = 37 * result + a[i].hashCode();
    }
    return result;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("{");
    String sep = "";
    for (int i = 0; i < b; i++) {
      builder.append(sep);
      builder.append(a(i).e());
      builder.append("=");
      builder.append(b(i));
      sep = ", ";
    }
    builder.append("}");
    return builder.toString();
  }
}
