/*
 * Caches the device's signal level and ASU level from telephony signal-strength callbacks.
 * startListening() registers a lazily built PhoneStateListener on the main thread when a SIM is
 * present. The listener then updates level and asuLevel, which stay -1 until the first reading
 * arrives.
 */
package com.dalveren.hamster.netquality.strength

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dalveren.hamster.netquality.NetQualityConfig
import com.dalveren.hamster.netquality.utils.LazyKt.lazyFast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SignalStrengthManager {

    var level: Int = -1
      set(value) {
        field = value
    }

    var asuLevel: Int = -1
      set(value) {
        field = value
    }

    /**
     * Treats SIM state 0, SIM_STATE_ABSENT and a missing TelephonyManager as no SIM.
     */
    private fun hasSim(): Boolean {
        val tm = getTelephonyManager()
        return tm?.simState?.let { it != 0 && it != TelephonyManager.SIM_STATE_ABSENT } ?: false
    }

    private val listener by lazyFast {
        object : PhoneStateListener() {
            /**
             * Readings are dropped without READ_PHONE_STATE, and level is read only from
             * Marshmallow on.
             */
            override fun onSignalStrengthsChanged(signalStrengthArg: SignalStrength) {
                super.onSignalStrengthsChanged(signalStrengthArg)
                // no permission
                if (!hasPhoneStatePermission()) {
                    return
                }
                // level
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    level = signalStrengthArg.level
                }
                // asuLevel
                val tmpAsuLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    signalStrengthArg.cellSignalStrengths.firstOrNull()?.asuLevel ?: 0
                } else {
                    signalStrengthArg.gsmSignalStrength
                }
                asuLevel = tmpAsuLevel
            }
        }
    }

    fun startListening() {
        if (!hasSim()) {
            return
        }
        // Registers on the main thread, running at once when already on it.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            getTelephonyManager()?.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
    }

    private fun getTelephonyManager(): TelephonyManager? {
        return NetQualityConfig.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    private fun hasPhoneStatePermission() = ContextCompat.checkSelfPermission(
        NetQualityConfig.appContext,
        Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED
}
