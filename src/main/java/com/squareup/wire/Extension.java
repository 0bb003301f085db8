package com.squareup.wire;

/**
 * Extra info about extensions in a {@link Message}.
 */
public final class Extension<T extends ExtendableMessage<?>, E> implements Comparable {

  private Class<T> extendedType;
  private Class<? extends Message> messageType;
  private Class<? extends ProtoEnum> enumType;
  private Message.Datatype datatype;
  private Message.Label label;
  private String name;
  private int tag;

  /**
   * Raw Comparable lets ExtensionMap binary-search these inside its Object array.
   */
  public int compareTo(Object other) {
    return compareTo((Extension<?,?>) other);
  }

  /**
   * Orders by tag, then by the datatype and label values, then by class names; a null extendedType,
   * messageType or enumType skips that step.
   */
  public int compareTo(Extension<?,?> other) {
    if (other == this) {
      return 0;
    }
    if (tag != other.tag) {
      return tag - other.tag;
    }
    if (datatype != other.datatype) {
      return datatype.value() - other.datatype.value();
    }
    if (label != other.label) {
      return label.value() - other.label.value();
    }
    if (extendedType != null && !extendedType.equals(other.extendedType)) {
      return extendedType.getName().compareTo(other.extendedType.getName());
    }
    if (messageType != null && !messageType.equals(other.messageType)) {
      return messageType.getName().compareTo(other.messageType.getName());
    }
    if (enumType != null && !enumType.equals(other.enumType)) {
      return enumType.getName().compareTo(other.enumType.getName());
    }
    return 0;
  }

  /**
   * Override Object.equals()
   */
  @Override public boolean equals(Object other) {
    // Equal exactly when the ordering gives 0, so equality and sorting agree.
    return other instanceof Extension && compareTo((Extension<?,?>) other) == 0;
  }

  /**
   * Override Object.hashCode()
   */
  @Override public int hashCode() {
    // Combines the same fields the ordering compares, scaling by 37 at each step.
    int result = tag;
    result = result * 37 + datatype.value();
    result = result * 37 + label.value();
    result = result * 37 + extendedType.hashCode();
    result = result * 37 + (messageType != null ? messageType.hashCode() : 0);
    result = result * 37 + (enumType != null ? enumType.hashCode() : 0);
    return result;
  }

  /**
   * Override Object.toString()
   */
  @Override public String toString() {
    return String.format("[%s %s %s = %d]", label, datatype, name, tag);
  }

  public Class<T> getExtendedType() {
    return extendedType;
  }

  public Class<? extends Message> getMessageType() {
    return messageType;
  }

  public Class<? extends ProtoEnum> getEnumType() {
    return enumType;
  }

  public String getName() {
    return name;
  }

  public int getTag() {
    return tag;
  }

  public Message.Datatype getDatatype() {
    return datatype;
  }

  public Message.Label getLabel() {
    return label;
  }
}
