/*
 * Checks JWTBuilder.buildSignedJWTString. A token built from a key and secret parses, verifies
 * with an HMAC verifier over the same secret, names the key as issuer and expires later than now.
 * A blank key or an empty secret throws KeyOrSecretEmptyException.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.exception.KeyOrSecretEmptyException;
import com.mivilin.plugins.zoomapi.utils.JWTBuilder;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.SignedJWT;

public class JWTBuilderTest {

	/**
	 * 32 characters give 256 bits, the shortest secret MACVerifier accepts.
	 */
	private static final String SECRET = "0123456789abcdef0123456789abcdef";

	@Test
	public void signsTokenWithKeyAsIssuerAndFutureExpiry() throws Exception {
		// An expire value of 0 still yields an expiry after now, so 0 does not produce an
		// already-expired token.
		SignedJWT jwt = SignedJWT.parse(JWTBuilder.buildSignedJWTString("KEY", SECRET, 0));
		assertTrue(jwt.verify(new MACVerifier(SECRET)));
		assertEquals("KEY", jwt.getJWTClaimsSet().getIssuer());
		assertTrue(jwt.getJWTClaimsSet().getExpirationTime().after(new Date()));
	}

	@Test(expected = KeyOrSecretEmptyException.class)
	public void blankKeyIsRefused() throws Exception {
		JWTBuilder.buildSignedJWTString(" ", SECRET, 60);
	}

	@Test(expected = KeyOrSecretEmptyException.class)
	public void blankSecretIsRefused() throws Exception {
		JWTBuilder.buildSignedJWTString("KEY", "", 60);
	}
}
