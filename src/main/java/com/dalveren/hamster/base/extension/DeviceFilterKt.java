/*
 * Decides whether a module stays on for this device: it is off when its config is disabled, or
 * when the device model contains any entry of the config's disabled-model list.
 */
package com.dalveren.hamster.base.extension;

import android.os.Build;

import com.dalveren.hamster.base.apm.api.config.ModuleConfig;

import java.util.List;

import kotlin.text.StringsKt;

public final class DeviceFilterKt {
   public static final boolean totalEnable(ModuleConfig config) {
      if (!config.isEnabled()) {
         return false;
      }

      CharSequence model = (CharSequence)Build.MODEL;
      // An empty model or a null list skips the filter, so only the enabled flag counts; matching
      // is case-sensitive, so "Pixel" does not match "pixel 7".
      if (model != null && model.length() != 0) {
         List<String> disabledModels = config.getDisabledModels();
         if (disabledModels != null) {
            for (String disabledModel : disabledModels) {
               // a device whose model contains a listed entry is switched off
               if (StringsKt.contains(model, (CharSequence)disabledModel, false)) {
                  return false;
               }
            }
         }
      }

      return true;
   }
}
