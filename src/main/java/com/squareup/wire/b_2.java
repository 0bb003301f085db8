package com.squareup.wire;

/**
 * A {@link Message} that users can extend.
 */
public abstract class b_2<T extends b_2<?>> extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * transient, so Java serialization leaves this field out.
   */
  transient d<T> a;

  protected b_2() {
  }

  /**
   * Gives "{}" when nothing was set.
   */
  String a() {
    return a == null ? "{}" : a.toString();
  }

  /**
   * Builder that collects extension values.
   */
  public static abstract class a_2<T extends b_2<?>> extends Message.a_2<T> {
    d<T> a;

    protected a_2() {
    }

    @SuppressWarnings("unchecked")
    public <E> b_2.a_2<T> a(c_2<T, E> extension, E value) {
      // The first value creates the set; later ones are added to it.
      if(a == null) {
        a = new d<T>(extension, value);
      } else {
        a.a(extension, value);
      }
      return this;
    }
  }
}
