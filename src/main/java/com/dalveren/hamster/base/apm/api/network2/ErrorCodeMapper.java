/*
 * Maps an error message, which may be null, to an integer code or null.
 */
package com.dalveren.hamster.base.apm.api.network2;

import org.jetbrains.annotations.Nullable;

public interface ErrorCodeMapper {
  @Nullable
  Integer mapCode(@Nullable String errorMsg);
}
