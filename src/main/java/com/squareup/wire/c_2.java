package com.squareup.wire;

/**
 * Extra info about extensions in a {@link Message}.
 */
public final class c_2<T extends b_2<?>, E> implements Comparable {

  private Class<T> a;
  private Class<? extends Message> b;
  private Class<? extends i> c;
  private Message.Datatype f;
  private Message.Label g;
  private String d;
  private int e;

  /**
   * Raw Comparable lets d binary-search these inside its Object array.
   */
  public int compareTo(Object other) {
    return a((c_2<?,?>) other);
  }

  /**
   * Orders by e, then by the f and g values, then by class names; a null a, b or c skips that
   * step.
   */
  public int a(c_2<?,?> other) {
    if (other == this) {
      return 0;
    }
    if (e != other.e) {
      return e - other.e;
    }
    if (f != other.f) {
      return f.value() - other.f.value();
    }
    if (g != other.g) {
      return g.value() - other.g.value();
    }
    if (a != null && !a.equals(other.a)) {
      return a.getName().compareTo(other.a.getName());
    }
    if (b != null && !b.equals(other.b)) {
      return b.getName().compareTo(other.b.getName());
    }
    if (c != null && !c.equals(other.c)) {
      return c.getName().compareTo(other.c.getName());
    }
    return 0;
  }

  /**
   * Override Object.equals()
   */
  @Override public boolean equals(Object other) {
    // Equal exactly when the ordering gives 0, so equality and sorting agree.
    return other instanceof c_2 && a((c_2<?,?>) other) == 0;
  }

  /**
   * Override Object.hashCode()
   */
  @Override public int hashCode() {
    // Combines the same fields the ordering compares, scaling by 37 at each step.
    int result = e;
    result = result * 37 + f.value();
    result = result * 37 + g.value();
    result = result * 37 + a.hashCode();
    result = result * 37 + (b != null ? b.hashCode() : 0);
    result = result * 37 + (c != null ? c.hashCode() : 0);
    return result;
  }

  /**
   * Override Object.toString()
   */
  @Override public String toString() {
    return String.format("[%s %s %s = %d]", g, f, d, e);
  }

  public Class<T> a() {
    return a;
  }

  public Class<? extends Message> b() {
    return b;
  }

  public Class<? extends i> c() {
    return c;
  }

  public String d() {
    return d;
  }

  public int e() {
    return e;
  }

  public Message.Datatype f() {
    return f;
  }

  public Message.Label g() {
    return g;
  }
}
