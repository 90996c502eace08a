package com.veldato.controlmovil.resources;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The X-WSSE UsernameToken header for one user and secret (the password digest that
 * BasicUtils.hashPassword gives). Each call of getWsseHeader makes a fresh nonce and creation
 * time: PasswordDigest = base64(sha1(nonce + created + secret)), and the header carries the
 * nonce in base64.
 */
public class WsseToken {

	private static final SecureRandom RANDOM = new SecureRandom();

	private final String user;
	private final String secret;

	public WsseToken(String user, String secret) {
		this.user = user;
		this.secret = secret;
	}

	public String getWsseHeader() {
		byte[] nonceBytes = new byte[16];
		RANDOM.nextBytes(nonceBytes);
		StringBuilder nonce = new StringBuilder();
		for (byte b : nonceBytes) {
			nonce.append(String.format(Locale.US, "%02x", b & 0xff));
		}

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String created = format.format(new Date());

		String digest = "";
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] hash = md.digest((nonce + created + secret).getBytes("UTF-8"));
			digest = Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String nonce64 = Base64.encodeToString(nonce.toString().getBytes(), Base64.NO_WRAP);
		return "UsernameToken Username=\"" + user + "\", PasswordDigest=\"" + digest
				+ "\", Nonce=\"" + nonce64 + "\", Created=\"" + created + "\"";
	}
}
