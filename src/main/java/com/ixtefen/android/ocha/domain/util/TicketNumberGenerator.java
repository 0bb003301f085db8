package com.ixtefen.android.ocha.domain.util;

import java.util.Locale;

public class TicketNumberGenerator {

    private static int [] permutationOffsets = new int[]{251, 717, 234, 874};

    private static final long lowDigitsModulus = (long) Math.pow(10, 3);
    private static final long highDigitsModulus = (long) Math.pow(10, 7);
    private static final long midModulus = (long) Math.pow(10, 4);
    private static final long blockModulus = (long) Math.pow(10, 6);
    private static final long upperDigitsModulus = (long) Math.pow(10, 3);
    private static final long shuffleMultiplier = (long) Math.pow(10, 7);



    /**
     *  Encode the input number with one shuffling round per permutation offset.
     *
     * @param ticketNumber
     *            input number
     * @return
     *            encoded 10 digit ticket number
     */
    public static String encodeTicketNumber(long ticketNumber) {
        // Each round uses the next offset, so the array order decides the output; changing the
        // offsets changes every ticket number.
        for (int round = 0; round < permutationOffsets.length; round++) {
            int offset = permutationOffsets[round];
            // shift the rightmost 3 digits by the offset
            long suffix = ticketNumber % lowDigitsModulus;
            long prefix = (ticketNumber / lowDigitsModulus) * lowDigitsModulus;
            // Example: suffix 900 with offset 251 gives 1151 % 1000 = 151.
            suffix = (suffix + offset) % lowDigitsModulus;
            ticketNumber = prefix + suffix;

            // add the rightmost 4 digits to the higher digits, keeping 6 of them, then put the 4 digits back
            long higherSuffix = ticketNumber % midModulus;
            // The digits above the low 4 have the low 4 added to them, then only 6 of them are
            // kept, which bounds the value below 10^10.
            ticketNumber = (ticketNumber / midModulus + higherSuffix) % blockModulus * midModulus + higherSuffix;

            // move the rightmost 3 digits to the front
            ticketNumber = ticketNumber % upperDigitsModulus * shuffleMultiplier + ticketNumber / upperDigitsModulus;
        }

        // Zero-padded to 10 digits.
        return String.format(Locale.US, "%010d", ticketNumber);
    }

    public static String generateTicketNumber() {
        // The same issuedAt always gives the same ticket number.
        long ticketNumberInSeconds = LoginSession.getIssuedAt();
        return encodeTicketNumber(ticketNumberInSeconds);
    }
}
