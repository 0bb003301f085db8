package com.ixtefen.receiptprintservice.printer;

import java.io.InputStream;

/**
 * Turns an image stream into printer bytes at a width chosen by setCompact.
 */
public interface ImageEncoder {
    /**
     * Set the width of the encoder's output
     */
    public void setCompact(boolean compact);

    /**
     * Encode raw image data to a raster bytes array.
     *
     * @param inputStream The inputStream data
     * @return The raster bytes array data.
     */
    public byte[] encodeStream(InputStream inputStream);
}
