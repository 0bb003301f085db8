/*
 * LibraryAdapter subclass built only through the static create method, which stores the given
 * context and extra object and then runs init before returning the instance.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;

public final class LibraryAdapterFactory extends LibraryAdapter {
  private Context context;
  private Object extra;
  private LibraryAdapterFactory(Context context, Object extra) {
    this.context = context;
    this.extra = extra;
    init();
  }

  public static LibraryAdapterFactory create(Context context, Object extra) {
    return new LibraryAdapterFactory(context, extra);
  }

  private void init() {
  }
}
