package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

/**
 * Gson model whose JSON keys match the SPC_* field names exactly, so renaming a field changes the
 * wire format.
 */
public class TrackingCookie {

    @c_2(a = "SPC_T_ID")
    public String SPC_T_ID;

    @c_2(a = "SPC_T_IV")
    public String SPC_T_IV;

    @c_2(a = "SPC_U")
    public String SPC_U;

    @c_2(a = "SPC_F")
    public String SPC_F;
}
