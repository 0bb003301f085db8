/*
 * Provides static arithmetic helpers on BigDecimal in receiver style, where the first parameter
 * plays the receiver. Each helper rejects a null operand with an exception before computing. plus,
 * minus and times compute the exact result and then pass it through formatCurrency, which
 * delegates to RoundingUtils. The two division helpers round on their own and skip formatCurrency.
 */
package com.ixtefen.android.ocha.domain;

import com.ixtefen.android.ocha.domain.util.RoundingUtils;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class BigDecimalExtKt {
    public static final BigDecimal formatCurrency(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        BigDecimal formatted = RoundingUtils.roundToSixPlaces(bigDecimal);
        Intrinsics.checkNotNullExpressionValue(formatted, "formatCurrency(this)");
        return formatted;
    }

    /**
     * This follows the same pattern as formatCurrency but delegates to the RoundingUtils display
     * rounding instead.
     */
    public static final BigDecimal formatDisplayCurrency(BigDecimal bigDecimal) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        BigDecimal formatted = RoundingUtils.roundToDisplayScale(bigDecimal);
        Intrinsics.checkNotNullExpressionValue(formatted, "formatDisplayCurrency(this)");
        return formatted;
    }

    public static final BigDecimal plus(BigDecimal bigDecimal, BigDecimal other) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        BigDecimal add = bigDecimal.add(other);
        Intrinsics.checkNotNullExpressionValue(add, "this.add(other)");
        return formatCurrency(add);
    }

    public static final BigDecimal minus(BigDecimal bigDecimal, BigDecimal other) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        BigDecimal subtract = bigDecimal.subtract(other);
        Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
        return formatCurrency(subtract);
    }

    public static final BigDecimal times(BigDecimal bigDecimal, BigDecimal other) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        BigDecimal multiply = bigDecimal.multiply(other);
        Intrinsics.checkNotNullExpressionValue(multiply, "this.multiply(other)");
        return formatCurrency(multiply);
    }

    public static final BigDecimal divide(BigDecimal bigDecimal, BigDecimal other) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // This uses scale 6 with rounding mode 4, the BigDecimal ROUND_HALF_UP constant. For
        // example, 2 divided by 3 gives 0.666667 and 10 divided by 4 gives 2.500000. A zero
        // divisor throws ArithmeticException.
        BigDecimal divide = bigDecimal.divide(other, 6, 4);
        Intrinsics.checkNotNullExpressionValue(divide, "this.divide(other, MathU\u2026il.DEFAULT_ROUNDING_MODE)");
        return divide;
    }

    public static final BigDecimal divideWithScale(BigDecimal bigDecimal, BigDecimal other) {
        Intrinsics.checkNotNullParameter(bigDecimal, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // This uses the same rounding but keeps 20 decimal places, so 1 divided by 3 gives twenty
        // 3s after the point. The result is not passed through formatCurrency.
        BigDecimal divide = bigDecimal.divide(other, 20, 4);
        Intrinsics.checkNotNullExpressionValue(divide, "this.divide(other, 20, M\u2026il.DEFAULT_ROUNDING_MODE)");
        return divide;
    }
}
