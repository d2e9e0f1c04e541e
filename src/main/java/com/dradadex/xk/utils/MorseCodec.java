/*
 * Translates between text and Morse code with two lookup maps built from parallel arrays: the
 * character at index i of CHARS pairs with CODES[i]. encode upper-cases the text, splits it on
 * whitespace into words, joins codes within a word with spaces and joins words with " / "; decode
 * reverses that split. Each instance fills its own maps once, in the constructor.
 */
package com.dradadex.xk.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 摩斯电码编解码：字符之间用空格，单词之间用 "/"
 */
public class MorseCodec {

    /**
     * Must keep the same length and order as CODES, because the constructor walks CODES.length and
     * pairs entries by index.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
    private static final String[] CODES = {
            ".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...", "---...",
            "-.-.-.", "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};

    private final Map<Character, String> encodeMap = new HashMap<>();
    private final Map<String, Character> decodeMap = new HashMap<>();

    public MorseCodec() {
        for (int i = 0; i < CODES.length; i++) {
            encodeMap.put(CHARS.charAt(i), CODES[i]);
            decodeMap.put(CODES[i], CHARS.charAt(i));
        }
    }

    /**
     * 文本转摩斯电码，无法编码的字符原样保留
     */
    public String encode(String text) {
        StringBuilder sb = new StringBuilder();
        // Example: "sos hi" becomes "... --- ... / .... ..". Empty or blank text yields one empty
        // word, so the result is empty.
        for (String word : text.trim().toUpperCase(Locale.ROOT).split("\\s+")) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            for (int i = 0; i < word.length(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                String code = encodeMap.get(word.charAt(i));
                sb.append(code != null ? code : String.valueOf(word.charAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * 摩斯电码转文本，无法识别的码组原样保留
     */
    public String decode(String morse) {
        StringBuilder sb = new StringBuilder();
        // Example: "... --- ... / .... .." splits into two words and decodes to "SOS HI"; decoded
        // letters always come back upper case.
        for (String word : morse.trim().split("\\s*/\\s*")) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            for (String code : word.trim().split("\\s+")) {
                Character c = decodeMap.get(code);
                sb.append(c != null ? String.valueOf(c) : code);
            }
        }
        return sb.toString();
    }
}
