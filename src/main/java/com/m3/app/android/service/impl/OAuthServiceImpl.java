/*
 * Generates random code verifiers and nonces from one shared SecureRandom over a 40-character
 * alphabet. It turns a verifier into a challenge, the unpadded URL-safe Base64 of its SHA-256
 * digest. Both verifier generation and challenge encoding reject lengths outside 43 to 128.
 */
package com.m3.app.android.service.impl;

import android.util.Base64;

import com.google.common.hash.Hashing;
import com.m3.app.android.service.OAuthService;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

public class OAuthServiceImpl implements OAuthService {

    private static final Random random;

    private static final String unreservedChars;

    // Digits, lowercase letters and the unreserved symbols "-._~"
    static {
        random = new SecureRandom();
        final StringBuilder sb = new StringBuilder();
        for (char c = '0'; c <= '9'; c++) sb.append(c);
        for (char c = 'a'; c <= 'z'; c++) sb.append(c);
        unreservedChars = sb.append("-").append(".").append("_").append("~").toString();
    }

    @Override
    public String generateVerifier(final int length) {
        if (!isValidLength(length)) throw new InvalidLengthException(length);
        return randomString(length);
    }

    /**
     * Each character is drawn independently and uniformly from the alphabet; length 0 gives an
     * empty string, and a negative length fails when the array is created.
     */
    String randomString(final int length) {
        final char[] result = new char[length];
        final int unreservedCharsLength = unreservedChars.length();
        for (int i = 0; i < length; i++) {
            result[i] = unreservedChars.charAt(random.nextInt(unreservedCharsLength));
        }
        return new String(result);
    }


    @Override
    public String generateNonce() {
        // Fixed at 32 characters, so it bypasses the 43 to 128 range check.
        return randomString(32);
    }

    @Override
    public String encodeChallenge(final String verifier) {
        if (!isValidLength(verifier.length())) throw new InvalidLengthException(verifier.length());
        // A 32-byte digest encodes to 44 characters ending in one '='. Stripping it leaves 43, and
        // trim drops the trailing newline that Android Base64 adds without NO_WRAP.
        return Base64.encodeToString(Hashing.sha256().hashString(verifier, Charset.forName("UTF-8")).asBytes(), Base64.URL_SAFE).replace("=", "").trim();
    }

    private boolean isValidLength(final int length) {
        // Bounds are inclusive: 43 and 128 pass, while 42 and 129 fail.
        return 43 <= length & length <= 128;
    }

    static class InvalidLengthException extends IllegalArgumentException {

        InvalidLengthException(int length) {
            super("expected: 43 <= length <=128, but got:  " + length);
        }
    }
}
