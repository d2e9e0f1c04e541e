/*
 * Holds a table of encoded key/value string pairs and the routine that decodes them. Every entry
 * is decoded once, when the class initializes. lookupValue takes the part of its argument from the
 * last separator onward, lower-cases it and scans the table for a matching key, falling back to a
 * fixed default.
 */
package com.dradadex.xk.utils;

public abstract class StringTable {
    /**
     * Each row is {key, value}. Keys are compared by exact equality against the lower-cased
     * suffix, so a key holding upper-case letters could never match.
     */
    public static final String[][] pairTable = new String[][]{new String[]{decodeString("774e0744"), decodeString("2f4c5e5259134f074453")}, new String[]{decodeString("771c4248"), decodeString("3842534f565951464e5552120a4b59191c5c59454e555e190d42515b5955511b1f404258524c40")}, new String[]{decodeString("771c4146"), decodeString("2f4c5e5259130406134d0d1f4146")}, new String[]{decodeString("771c444c"), decodeString("2f4c5e5259130406134d564c5e5259")}, new String[]{decodeString("771f5854"), decodeString("3842534f565951464e555212135f4442420a0d545544575f")}, new String[]{decodeString("771f5c4e"), decodeString("30575f5551191e5c4e")}, new String[]{decodeString("771e"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("771e5c5e4153"), decodeString("3842534f565951464e555212135f4442420a0d545544575f")}, new String[]{decodeString("771e5f525b"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("771e4053"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("7719585f"), decodeString("3842534f565951464e555212114d574b4e45")}, new String[]{decodeString("7719585f48"), decodeString("3842534f565951464e555212114d574b4e45")}, new String[]{decodeString("77184e4e"), decodeString("3842534f565951464e555212135f4442420a0d545544575f")}, new String[]{decodeString("771a5d5c"), decodeString("30575f5551191b5d5c")}, new String[]{decodeString("771a404640"), decodeString("3842534f565951464e555212040619404640")}, new String[]{decodeString("771a4e"), decodeString("3842534f565951464e5552120406194e404a")}, new String[]{decodeString("7715"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("77154f4a"), decodeString("2d424e5f08144f4a52")}, new String[]{decodeString("77154f4a52"), decodeString("2d424e5f08144f4a52")}, new String[]{decodeString("77175840"), decodeString("3842534f565951464e555212165844441f1f404258524c40")}, new String[]{decodeString("7717584444"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("7717494651"), decodeString("30575f55511916494651")}, new String[]{decodeString("77174944"), decodeString("30575f55511916494651")}, new String[]{decodeString("77174a"), decodeString("3842534f565951464e555212040614584444414342484a57")}, new String[]{decodeString("7711505b"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("77100d15"), decodeString("3847425e55130406134e465141544d")}, new String[]{decodeString("77100a06"), decodeString("3847425e5513114e17061f125e464a")}, new String[]{decodeString("77100a05"), decodeString("3847425e5513114e17061f125e464a")}, new String[]{decodeString("77100a17"), decodeString("3847425e5513114e17061f125e464a")}, new String[]{decodeString("77100a12"), decodeString("2f4c5e5259130a4b5919104e465141544d")}, new String[]{decodeString("77100a11"), decodeString("2f4c5e5259130406130a11")}, new String[]{decodeString("7710514a"), decodeString("2f4c5e5259130d574f595b4c4e575b")}, new String[]{decodeString("77104e11"), decodeString("3847425e55130406134e4651")}, new String[]{decodeString("77104e10"), decodeString("3847425e55130406134e4651")}, new String[]{decodeString("77104e17"), decodeString("2f4c5e525913114e17")}, new String[]{decodeString("77104e40"), decodeString("3842534f565951464e5552120a4b5919104e4c544e48131e5544554e5c5c59514642")}, new String[]{decodeString("77104e46"), decodeString("2f4c5e525913114e4651")}, new String[]{decodeString("77104e4651"), decodeString("2f4c5e525913114e4651")}, new String[]{decodeString("77104e44"), decodeString("2f4c5e525913114e4651")}, new String[]{decodeString("77104e4400"), decodeString("2f4c5e525913114e17")}, new String[]{decodeString("77104e4455"), decodeString("3847425e5513114e4651")}, new String[]{decodeString("77104d47"), decodeString("3842534f565951464e5552120a4b5919104d0d1149524b505357")}, new String[]{decodeString("77125b53"), decodeString("3847425e5513135b53")}, new String[]{decodeString("770d4751"), decodeString("3842534f565951464e5552120c4751")}, new String[]{decodeString("770d4d5a"), decodeString("30575f5551190c4d5a")}, new String[]{decodeString("770d5350"), decodeString("3842534f565951464e5552120a4b5919104d0d0e4c4b4144514c555449")}, new String[]{decodeString("770d5357"), decodeString("3842534f565951464e5552120a4b5919104d0d0e4c4b4144514c555449")}, new String[]{decodeString("770d514e4c"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("770f4040"), decodeString("3842534f565951464e55521204060c40400c1d5f514e514445534552")}, new String[]{decodeString("770f42"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("770f4c4847"), decodeString("3847425e551304060e4d100c44575e5e47425e55")}, new String[]{decodeString("770f5541"), decodeString("3842534f565951464e5552120e5541")}, new String[]{decodeString("770e48"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("77094640"), decodeString("3842534f565951464e55521204060a4640")}, new String[]{decodeString("7709404e"), decodeString("3842534f565951464e55521204061d5f514e514445534552")}, new String[]{decodeString("77095f5f"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("770a4544"), decodeString("3847425e55130406094544")}, new String[]{decodeString("770a495f"), decodeString("3847425e55130406134d0d09495f")}, new String[]{decodeString("770a4948"), decodeString("3847425e55130406134d0d094948")}, new String[]{decodeString("770a5450"), decodeString("3842534f565951464e5552120a4b5919104d0d094b4e4a4b")}, new String[]{decodeString("77054652"), decodeString("2d424e5f080c4f5e5b54")}, new String[]{decodeString("7705474c"), decodeString("3842534f565951464e5552120a4b5919104d0d1b4e48555a")}, new String[]{decodeString("7705474c58"), decodeString("3842534f565951464e5552120a4b5919104d0d1b4e48555a")}, new String[]{decodeString("7707"), decodeString("3842534f565951464e55521204061d5f514e51444553")}, new String[]{decodeString("7707404a"), decodeString("3842534f565951464e55521206404a")}, new String[]{"", decodeString("735656")}};

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeString(String dataStr) {
        try {
            // Digit lookup table; only lowercase hex digits map to their values.
            String key = "0123456789abcdef";
            // Two hex characters make each byte, so an odd trailing character is ignored.
            int len = dataStr.length() / 2;
            char[] dataHex = dataStr.toCharArray();
            byte[] bArr = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                // Builds the byte from its high and low nibbles: "1a" gives (1 << 4) | 10 = 26. A
                // character outside the table gives -1, which corrupts the byte.
                bArr[i] = (byte) ((key.indexOf(dataHex[pos]) << 4) | key.indexOf(dataHex[pos + 1]));
            }
            char num = 'S';
            // Empty input leaves a zero-length array, so this index throws and the catch returns
            // an empty string.
            bArr[0] = (byte) (bArr[0] ^ 'Y');
            for (int j = 1; j < len; j++) {
                // Works in place, so each byte is XORed with the already decoded byte before it
                // and with the constant in num. Decoding therefore has to run in order from the
                // front.
                bArr[j] = (byte) ((bArr[j] ^ bArr[j - 1]) ^ num);
            }
            // Naming UTF-8 here is what can throw the checked exception the catch handles.
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields an empty string instead of propagating, so callers cannot tell a
            // failure from an empty result.
            return "";
        }
    }

    // Returns the value paired with the lower-cased suffix starting at the last separator, else the default.
    public static String lookupValue(String keyword) {
        // Default returned when there is no separator, no suffix, or no matching key.
        String result = decodeString("735656");
        // lastIndexOf picks the final separator, so only the text after its last occurrence
        // counts.
        int start = keyword.lastIndexOf(decodeString("77"));
        if (start >= 0) {
            // The substring keeps the separator itself, so table keys must include it too.
            String value = keyword.substring(start, keyword.length()).toLowerCase();
            // substring never returns null, and the suffix holds at least the separator, so this
            // early return is not reached in practice.
            if (value == null || "".equals(value)) {
                return result;
            }
            int i = 0;
            // Scans the whole table without breaking on a match, so a key that appears twice
            // resolves to its later row.
            while (true) {
                String[][] strArr = pairTable;
                if (i >= strArr.length) {
                    return result;
                }
                if (value.equals(strArr[i][0])) {
                    result = strArr[i][1];
                }
                i++;
            }
        } else {
            // A keyword without any separator goes straight to the default value.
            return result;
        }
    }
}
