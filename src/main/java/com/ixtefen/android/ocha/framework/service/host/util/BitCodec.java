/*
 * Holds a process-wide single-thread executor and ReentrantLock, reachable both statically and
 * through the Companion object. Alongside them are byte helpers: reading and writing ints as
 * little-endian bytes, rendering bytes as bit strings, and building a Gson whose BigDecimal output
 * is a fixed six-decimal string. The static block creates Companion and then the executor and
 * lock, so both exist before any static accessor can be called.
 */
package com.ixtefen.android.ocha.framework.service.host.util;

import com.ixtefen.android.ocha.domain.util.SerializationIgnoreStrategy;
import com.ixtefen.android.ocha.framework.service.host.tcp.SingleThreadExecutor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Bit codec and utils.
 *
 */
public final class BitCodec {

    private static final SingleThreadExecutor connectionExecutor;
    private static final ReentrantLock connectionLock;

    public static final BitCodecCompanion Companion;

    public static SingleThreadExecutor getConnectionExecutor() {
        return connectionExecutor;
    }

    public static ReentrantLock getConnectionLock() {
        return connectionLock;
    }

    static {
        Companion = new BitCodecCompanion(null);
        connectionExecutor = new SingleThreadExecutor();
        connectionLock = new ReentrantLock();
    }

    public static final class BitCodecCompanion {

        private BitCodecCompanion() {
        }

        /**
         * @param length Number of bytes to read. At most 4.
         */
        public static int readLittleEndianIntDefaults(BitCodecCompanion companion, byte[] buf, int index, int length, int mask, Object marker) {
            if ((mask & 2) != 0) {
                index = 0;
            }
            if ((mask & 4) != 0) {
                length = 4;
            }
            return companion.readLittleEndianInt(buf, index, length);
        }

        public final int readLittleEndianInt(byte[] buf, int index, int length) {
            Intrinsics.checkNotNullParameter(buf, "buf");
            if (length <= 0) {
                return 0;
            }
            byte[] byteArr = new byte[4];
            int count = length;
            // Together with the next step, this clamps count to min(length, buf.length - index).
            // With index at or past the end, count is zero or negative and the result is 0.
            int comparison = ((buf.length - index) > count ? 1 : ((buf.length - index) == count ? 0 : -1));
            if (comparison <= 0) {
                count = buf.length - index;
            }
            IntIterator it = new IntRange(0, 3).iterator();
            while (it.hasNext()) {
                int position = it.nextInt();
                // Positions at or beyond count are zero-filled, and at most four bytes are read
                // even if length is larger. For example, buf {0x01, 0x02} with index 0 and length
                // 4 gives {1, 2, 0, 0}, which decodes to 513.
                byteArr[position] = (byte) (position < count ? buf[index + position] : 0);
            }
            ByteBuffer order = ByteBuffer.wrap(byteArr);
            order.order(ByteOrder.LITTLE_ENDIAN);
            // A set top bit in the fourth byte yields a negative int; for example, four 0xFF bytes
            // give -1.
            return order.getInt();
        }

        /**
         * Inverse of readLittleEndianInt with length 4: byte i holds bits 8i to 8i+7, so 513
         * becomes {1, 2, 0, 0} and -1 becomes four 0xFF bytes.
         */
        public final byte[] toLittleEndianBytes(int value) {
            byte[] bytes = new byte[4];
            IntIterator it = new IntRange(0, 3).iterator();
            while (it.hasNext()) {
                int position = it.nextInt();
                bytes[position] = (byte) ((value >> (position * 8)) & 255);
            }
            return bytes;
        }

        /**
         * The Companion accessors return the same static instances, so callers using either path
         * share one executor and one lock.
         */
        public final SingleThreadExecutor getConnectionExecutor() {
            return BitCodec.getConnectionExecutor();
        }

        public final ReentrantLock getConnectionLock() {
            return BitCodec.getConnectionLock();
        }

        public final Gson createGson() {
            GsonBuilder builder = new GsonBuilder();
            // SerializationIgnoreStrategy is registered for serialization only, so it does not
            // affect how this Gson deserializes.
            builder.registerTypeAdapter(BigDecimal.class,
                            (JsonSerializer<BigDecimal>) (decimal, type, context) -> serializeBigDecimal(decimal, type, context))
                    .addSerializationExclusionStrategy(new SerializationIgnoreStrategy());
            Gson gson = builder.create();
            Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n          …usionStrategy()).create()");
            return gson;
        }

        private static final JsonElement serializeBigDecimal(BigDecimal bigDecimal, Type type, JsonSerializationContext context) {
            // Rounding mode 4 is ROUND_HALF_UP, and toPlainString avoids exponent notation. So
            // 1.2345675 is written as the JSON string "1.234568" and 2 as "2.000000", as strings
            // rather than JSON numbers.
            return new JsonPrimitive(bigDecimal.setScale(6, 4).toPlainString());
        }

        public final String toBinaryString(byte[] bytes) {
            Intrinsics.checkNotNullParameter(bytes, "bytes");
            // The output has eight characters per input byte, and an empty array gives an empty
            // string.
            StringBuffer bits = new StringBuffer();
            for (byte value : bytes) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // (value + 256) % 256 turns a signed byte into 0 to 255, so -1 gives 11111111. The
                // %8s format left-pads with spaces, e.g. 5 becomes "     101", which the replace
                // then turns into 00000101.
                String format = String.format("%8s", Arrays.copyOf(new Object[]{Integer.toBinaryString((value + 256) % 256)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                bits.append(StringsKt.replace(format, ' ', '0', false));
            }
            String result = bits.toString();
            Intrinsics.checkNotNullExpressionValue(result, "bits.toString()");
            return result;
        }

        public BitCodecCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
