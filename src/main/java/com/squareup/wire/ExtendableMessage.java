package com.squareup.wire;

/**
 * A {@link Message} that users can extend.
 */
public abstract class ExtendableMessage<T extends ExtendableMessage<?>> extends Message {
  private static final long serialVersionUID = 0L;

  /**
   * transient, so Java serialization leaves this field out.
   */
  transient ExtensionMap<T> extensionMap;

  protected ExtendableMessage() {
  }

  /**
   * Gives "{}" when nothing was set.
   */
  String extensionsToString() {
    return extensionMap == null ? "{}" : extensionMap.toString();
  }

  /**
   * Builder that collects extension values.
   */
  public static abstract class ExtendableBuilder<T extends ExtendableMessage<?>> extends Message.Builder<T> {
    ExtensionMap<T> extensionMap;

    protected ExtendableBuilder() {
    }

    @SuppressWarnings("unchecked")
    public <E> ExtendableMessage.ExtendableBuilder<T> setExtension(Extension<T, E> extension, E value) {
      // The first value creates the set; later ones are added to it.
      if(extensionMap == null) {
        extensionMap = new ExtensionMap<T>(extension, value);
      } else {
        extensionMap.put(extension, value);
      }
      return this;
    }
  }
}
