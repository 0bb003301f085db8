package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.fee.model.RoundingMode;

import java.math.BigDecimal;

public class RoundingUtils {

    /**
     * Ids that are not mapped, NONE included, fall back to HALF_EVEN.
     */
    public static int toJavaRoundingMode(int roundingMode) {
        if (roundingMode == RoundingMode.ROUNDING_DOWN.id) {
            return BigDecimal.ROUND_DOWN;
        } else if (roundingMode == RoundingMode.ROUNDING_UP.id) {
            return BigDecimal.ROUND_UP;
        } else if (roundingMode == RoundingMode.ROUNDING_NEAREST.id) {
            return BigDecimal.ROUND_HALF_UP;
        }
        return BigDecimal.ROUND_HALF_EVEN;
    }

    // Round to 6 decimal places.
    public static BigDecimal roundToSixPlaces(BigDecimal input) {
        if (input != null) {
            return input.setScale(6, BigDecimal.ROUND_HALF_UP);
        }
        return null;
    }

    // Round to decimal places in currency config.
    public static BigDecimal roundToDisplayScale(BigDecimal input) {
        if (input != null) {
            // The scale is read from global CurrencyConfig on every call, so results change after
            // setScale.
            return input.setScale(CurrencyConfig.getScale(), BigDecimal.ROUND_HALF_UP);
        }
        return null;
    }


    // Same as roundToDisplayScale but uses half even (banker's) rounding
    public static BigDecimal roundToDisplayScaleHalfEven(BigDecimal input) {
        if (input != null) {
            return input.setScale(CurrencyConfig.getScale(), BigDecimal.ROUND_HALF_EVEN);
        }
        return null;
    }

    public static BigDecimal roundToMultiple(BigDecimal input, String roundingModeStr, String roundingMultipleStr) {
        // roundingMultipleStr cannot be 0
        if (input == null || StringUtils.isEmpty(roundingMultipleStr)) {
            return BigDecimal.ZERO;
        }

        BigDecimal roundingMultiple = new BigDecimal(roundingMultipleStr);
        // A non-numeric mode string throws NumberFormatException.
        int roundingMode = StringUtils.isEmpty(roundingModeStr) ? RoundingMode.NONE.id : Integer.valueOf(roundingModeStr);
        if (roundingMode == RoundingMode.NONE.id) {
            return input.setScale(CurrencyConfig.getScale(), BigDecimal.ROUND_HALF_EVEN);
        }
        // no matter x.45 or x.24 , all convert to int (round using the given rounding mode)
        BigDecimal quotient = input.divide(roundingMultiple).setScale(0, RoundingUtils.toJavaRoundingMode(roundingMode));
        return quotient.multiply(roundingMultiple);
    }

    /**
     * Convert long value to bytes (8 bytes, big-endian)
     * @param value long value
     * @return byte array of length 8
     */
    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Writes the lowest byte into index 7 so index 0 holds the most significant byte, the
            // inverse of bytesToLong.
            bytes[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return bytes;
    }

    /**
     * Convert byte array to long value (8 bytes, big-endian)
     * @param bytes byte array of length 8
     * @return long value
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // The & 0xFF mask stops sign extension of negative bytes. At least 8 bytes are
            // required; only the first 8 are read.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }
}
