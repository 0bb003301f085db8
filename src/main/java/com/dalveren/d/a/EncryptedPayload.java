package com.dalveren.d.a;

import com.google.gson.annotations.SerializedName;

public class EncryptedPayload {

    @SerializedName("encrypted_key")
    public String encryptedKey;

    @SerializedName("encrypted_data")
    public String encryptedData;
}
