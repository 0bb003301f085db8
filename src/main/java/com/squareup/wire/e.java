package com.squareup.wire;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A registry of fields that can be queried by class and tag.
 */
final class e {

  private final Map<Class<? extends b_2>, Map<Integer, c_2<?, ?>>>
      a = new LinkedHashMap<Class<? extends b_2>,
          Map<Integer, c_2<?, ?>>>();

  private final Map<Class<? extends b_2>, Map<String, c_2<?, ?>>>
      b = new LinkedHashMap<Class<? extends b_2>,
          Map<String, c_2<?, ?>>>();

  public <T extends b_2<?>, E> void a(c_2<T, E> extension) {
    Class<T> extendableType = extension.a();
    Map<Integer, c_2<?, ?>> extensionsByTag = a.get(extendableType);
    Map<String, c_2<?, ?>> extensionsByName = b.get(extendableType);
    // Both inner maps are created together, so this check covers the by-name map too.
    if (extensionsByTag == null) {
      extensionsByTag = new LinkedHashMap<Integer, c_2<?, ?>>();
      extensionsByName = new LinkedHashMap<String, c_2<?, ?>>();
      a.put(extendableType, extensionsByTag);
      b.put(extendableType, extensionsByName);
    }
    // A repeated e() or d() replaces the earlier entry.
    extensionsByTag.put(extension.e(), extension);
    extensionsByName.put(extension.d(), extension);
  }

  @SuppressWarnings("unchecked")
  public <T extends b_2<?>, E> c_2<T, E> a(Class<T> extendableType, int tag) {
    Map<Integer, c_2<?, ?>> extensionsByTag = a.get(extendableType);
    // Null for an unregistered type or tag.
    return extensionsByTag == null
           ? null
           : (c_2<T, E>) extensionsByTag.get(tag);
  }
}
