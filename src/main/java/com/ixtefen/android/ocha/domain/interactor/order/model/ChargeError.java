package com.ixtefen.android.ocha.domain.interactor.order.model;

import java.io.InputStream;
import java.io.Serializable;

/**
 * An image passed along a payment, with its size: the raw RGB_565 pixels of a generated QR code,
 * or an encoded logo, given as bytes or as the stream it is read from.
 */
public class ChargeError implements Serializable {
    public byte[] data;
    public int width;
    public int height;
    public transient InputStream dataInputStream;

    public ChargeError(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public ChargeError(InputStream dataInputStream) {
        this.dataInputStream = dataInputStream;
    }
}
