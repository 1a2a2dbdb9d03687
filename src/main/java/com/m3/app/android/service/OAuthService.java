package com.m3.app.android.service;

/**
 * PKCE values for the OAuth sign-in: a code verifier, a nonce and the challenge derived from a
 * verifier.
 */
public interface OAuthService {

    String generateVerifier(int length);

    String generateNonce();

    String encodeChallenge(String verifier);
}
