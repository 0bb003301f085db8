package com.squareup.wire;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registry of fields that can be queried by class and tag.
 */
final class ExtensionRegistry {

  private final Map<Class<? extends ExtendableMessage>, Map<Integer, Extension<?, ?>>>
      extensionsByTagByType = new LinkedHashMap<Class<? extends ExtendableMessage>,
          Map<Integer, Extension<?, ?>>>();

  private final Map<Class<? extends ExtendableMessage>, Map<String, Extension<?, ?>>>
      extensionsByNameByType = new LinkedHashMap<Class<? extends ExtendableMessage>,
          Map<String, Extension<?, ?>>>();

  public <T extends ExtendableMessage<?>, E> void add(Extension<T, E> extension) {
    Class<T> extendableType = extension.getExtendedType();
    Map<Integer, Extension<?, ?>> extensionsByTag = extensionsByTagByType.get(extendableType);
    Map<String, Extension<?, ?>> extensionsByName = extensionsByNameByType.get(extendableType);
    // Both inner maps are created together, so this check covers the by-name map too.
    if (extensionsByTag == null) {
      extensionsByTag = new LinkedHashMap<Integer, Extension<?, ?>>();
      extensionsByName = new LinkedHashMap<String, Extension<?, ?>>();
      extensionsByTagByType.put(extendableType, extensionsByTag);
      extensionsByNameByType.put(extendableType, extensionsByName);
    }
    // A repeated tag or name replaces the earlier entry.
    extensionsByTag.put(extension.getTag(), extension);
    extensionsByName.put(extension.getName(), extension);
  }

  @SuppressWarnings("unchecked")
  public <T extends ExtendableMessage<?>, E> Extension<T, E> getExtension(Class<T> extendableType, int tag) {
    Map<Integer, Extension<?, ?>> extensionsByTag = extensionsByTagByType.get(extendableType);
    // Null for an unregistered type or tag.
    return extensionsByTag == null
           ? null
           : (Extension<T, E>) extensionsByTag.get(tag);
  }
}
