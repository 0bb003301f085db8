/*
 * Builds an android.resource URI for a resource id in the caller's package through one shared
 * instance; any exception is logged and gives null.
 */
package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import com.ixtefen.android.ocha.domain.util.AppLog;

public final class ResourceUris {
  public static final ResourceUris INSTANCE = new ResourceUris();
  private static final String TAG = INSTANCE.getClass().getSimpleName();

  private ResourceUris() {
  }

  public final Uri getResourceUri(Context context, int resourceId) {
    Uri uri = (Uri) null;
    try {
      uri = Uri.parse("android.resource" + File.pathSeparator + File.separator + File.separator + context.getPackageName() + File.separator + resourceId);
    } catch (Exception e) {
      AppLog.logError(TAG + ':' + e);
    }
    return uri;
  }
}
