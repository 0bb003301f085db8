/*
 * Produces an encrypted copy of a UserAction when data points are enabled, and returns null
 * otherwise. A secret key from Encryptor encrypts the action data, and the key itself goes through
 * encryptRsa. Both results are Base64 encoded into an EncryptedPayload, which is serialized to
 * JSON.
 */
package com.dalveren.shopeetracker.eventhandler.formatter

import android.util.Base64
import com.dalveren.d.Encryptor
import com.dalveren.d.a.EncryptedPayload
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

internal object DataPointFormatter {

    fun handle(userAction: UserAction): UserAction? {
        if (ShopeeTracker.getInstance().config.isDataPointEnable) {
            val secretKey = Encryptor.getSecretKey()
            val encryptRsa = Encryptor.encryptRsa(secretKey.encoded)
            // If the key cannot be encrypted, nothing is returned, rather than the data without
            // its key.
            if (encryptRsa == null || encryptRsa.isEmpty()) return null
            val encryptAes =
                Encryptor.encryptAes(secretKey, userAction.actionData.toByteArray())
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline.
            val encryptStr = Base64.encodeToString(encryptAes, Base64.DEFAULT)
            val secretKeyStr = Base64.encodeToString(encryptRsa, Base64.DEFAULT)
            val payload = EncryptedPayload().apply {
                encryptedData = encryptStr
                encryptedKey = secretKeyStr
            }
            // The id and type are kept, and only the data is replaced by the payload JSON.
            return UserAction.from(userAction.id, userAction.type, GsonUtils.toJson(payload, false))
        }
        return null
    }


}
