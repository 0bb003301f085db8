/*
 * Turns a URL string into a non-null pair of two strings.
 */
package com.dalveren.hamster.base.apm.api.network2;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface ParamTransformer {
  @NotNull
  Pair<String, String> transform(@NotNull String urlString);
}
