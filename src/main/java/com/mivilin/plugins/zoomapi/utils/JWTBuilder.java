/*
 * Builds HS256-signed JWT strings with Nimbus JOSE: the API key becomes the issuer, the secret is
 * the HMAC key, and the expiry is now plus the given seconds. HttpRequest calls it once per
 * request.
 */
package com.mivilin.plugins.zoomapi.utils;

import com.mivilin.plugins.zoomapi.exception.KeyOrSecretEmptyException;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * JWT 构造器
 *
 */
public class JWTBuilder {
	private static final Logger log = LoggerFactory.getLogger(JWTBuilder.class);
	/**
	 * 构造签名后的JWT字符串
	 * @param apiKey
	 * @param apiSecret
	 * @param expireSecond 超时秒数，如果小于1，则默认60s
	 * @return JWT 字符串
	 * @throws KeyOrSecretEmptyException
	 * @throws JOSEException
	 */
	public synchronized static String buildSignedJWTString(String apiKey, String apiSecret,int expireSecond)
			throws KeyOrSecretEmptyException, JOSEException {
		if (!StringUtils.hasText(apiKey) || !StringUtils.hasText(apiSecret)) {
			throw new KeyOrSecretEmptyException("ZOOM ApiKey and ApiSecret should't be null ! ");
		}
		// Example: 0 or a negative value yields a 60-second token.
		if(expireSecond <1) {
			expireSecond=60;
		}
		// getBytes uses the platform default charset; MACSigner throws KeyLengthException, a
		// JOSEException, when the secret is shorter than 256 bits.
		byte[] sharedSecret = apiSecret.getBytes();
		JWSSigner signer = new MACSigner(sharedSecret);
		JWTClaimsSet claimsSet = new JWTClaimsSet.Builder().issuer(apiKey)
				.expirationTime(new Date(new Date().getTime() + expireSecond * 1000)) // seconds expired
				.build();
		SignedJWT signedJWT = new SignedJWT(buildJWTHeader(), claimsSet);
		signedJWT.sign(signer);
		String signed = signedJWT.serialize();
		log.debug("signed JWT built, expire seconds:" + expireSecond);
		return signed;
	}

	/**
	 * 构造 Zoom文档要求的 Header
	 * 
	 * @return
	 */
	public synchronized static JWSHeader buildJWTHeader() {
		// Header carries only alg HS256 and typ JWT; every other optional field is null.
		return new JWSHeader(JWSAlgorithm.HS256, JOSEObjectType.JWT, null, null, null, null, null, null, null, null,
				null, null, null);
	}

}
