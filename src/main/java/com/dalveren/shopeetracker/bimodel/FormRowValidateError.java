package com.dalveren.shopeetracker.bimodel;

import com.google.gson.a.c_2;

@Deprecated
public class FormRowValidateError {

    @c_2(a = "error")
    public String error;

    @c_2(a = "field")
    public String field;

}
