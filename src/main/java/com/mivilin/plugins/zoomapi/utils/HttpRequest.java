/*
 * Sends JSON requests to addresses described by ZoomApiURL and returns the response body as a
 * string. Each public send method resolves the address, gets a configured connection from
 * initURLConnection (method, headers, a freshly signed Bearer token), writes the body if there is
 * one, then reads the reply through initResultStream. Key, secret and expiry live in static fields
 * that Spring fills through the @Value setters. Until those setters have run, the key and secret
 * are null, and JWTBuilder rejects every request with KeyOrSecretEmptyException.
 */
package com.mivilin.plugins.zoomapi.utils;

import com.mivilin.plugins.zoomapi.exception.KeyOrSecretEmptyException;
import com.mivilin.plugins.zoomapi.exception.ParamMissingException;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;
import com.nimbusds.jose.JOSEException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * HttpRequest 请求工具类
 *
 */
@Component
public class HttpRequest {
	private static final Logger log = LoggerFactory.getLogger(HttpRequest.class);
	/**
	 * Static so the static send methods can read them; the instance setters at the bottom write
	 * them when Spring creates the component.
	 */
	private static String API_KEY;
	private static String API_SECRET;
	/**
	 * Token lifetime in seconds passed to JWTBuilder; 120 when the property is blank.
	 */
	private static int API_EXPIRE;

	private static final String CHARSET = "UTF-8";

	/***
	 * 
	 * @param url
	 *            请求地址
	 * @param param
	 *            地址格式化参数
	 * @return 响应内容
	 * @throws Exception
	 */
	public static String sendGet(final ZoomApiURL url, final Object... param) throws Exception {
		if (url == null) {
			throw new ParamMissingException("HttpRequest.sendGet() need param ZoomApiURL!");
		}
		String uri;
		// 格式化地址
		if (StringUtils.hasText(url.apiRequestURI()) && param != null && param.length > 0) {
			uri = String.format(url.apiRequestURI(), param);
		} else {
			// Without params the template is used as is, so any %d placeholder stays in the
			// address literally.
			uri = url.apiRequestURI();
		}
		log.debug("请求串：" + uri);

		HttpURLConnection connection = initURLConnection(uri, "GET");
		// 在之前设定的条件下，发送请求并且连接到远程站点
		connection.connect();
		// 获取结果
		StringBuffer result = initResultStream(connection);

		// initResultStream returns null only for a null connection; otherwise the body comes back,
		// possibly empty.
		return (result == null ? null : result.toString());
	}

	/**
	 * 
	 * @param url
	 *            请求地址
	 * @param param
	 *            json类型的参数
	 * @return 响应内容
	 * @throws Exception
	 */
	public static String sendPost(final ZoomApiURL url, final String param) throws Exception {
		// Declared outside the try so the finally block can close it even when writing fails.
		OutputStreamWriter out = null;
		StringBuffer result = null;
		try {
			if (url == null) {
				throw new ParamMissingException("HttpRequest.sendGet() need param ZoomApiURL!");
			}
			HttpURLConnection conn = initURLConnection(url.apiRequestURI(), "POST");
			// getOutputStream connects implicitly, so no explicit connect() is needed; the body is
			// encoded as UTF-8.
			out = new OutputStreamWriter(conn.getOutputStream(), CHARSET);
			// A null param throws NullPointerException here, before any response is read.
			out.write(param);
			out.flush();

			// 获取结果
			result = initResultStream(conn);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				// Close failures are only printed, so a response already read is still returned.
				ex.printStackTrace();
			}
		}

		return (result == null ? null : result.toString());
	}

	/**
	 * 
	 * @param url
	 *            请求地址
	 * @param param
	 *            json类型的参数
	 * @return 响应内容
	 * @throws Exception
	 */
	public static String sendPatch(final ZoomApiURL url, final String param) throws Exception {
		OutputStreamWriter out = null;
		StringBuffer result = null;
		try {
			if (url == null) {
				throw new ParamMissingException("HttpRequest.sendPatch() need param ZoomApiURL!");
			}
			// initURLConnection sends this as POST with an override header, because
			// HttpURLConnection does not accept PATCH as a request method.
			HttpURLConnection conn = initURLConnection(url.apiRequestURI(), "PATCH");
			out = new OutputStreamWriter(conn.getOutputStream(), CHARSET);
			out.write(param);
			out.flush();

			// 获取结果
			result = initResultStream(conn);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return (result == null ? null : result.toString());
	}

	/**
	 * 
	 * @param url
	 *            请求地址
	 * @param param
	 *            json类型的参数
	 * @return 响应内容
	 * @throws Exception
	 */
	public static String sendPut(final ZoomApiURL url, final String param) throws Exception {
		OutputStreamWriter out = null;
		StringBuffer result = null;
		try {
			if (url == null) {
				throw new ParamMissingException("HttpRequest.sendPut() need param ZoomApiURL!");
			}
			HttpURLConnection conn = initURLConnection(url.apiRequestURI(), "PUT");
			out = new OutputStreamWriter(conn.getOutputStream(), CHARSET);
			out.write(param);
			out.flush();

			// 获取结果
			result = initResultStream(conn);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return (result == null ? null : result.toString());
	}

	/**
	 * Rejects a blank address with ParamMissingException, then opens the connection and sets
	 * method, JSON headers and a new JWT, so every request carries a token with a fresh expiry.
	 */
	private static HttpURLConnection initURLConnection(String url, String method)
			throws JOSEException, KeyOrSecretEmptyException, IOException, ParamMissingException {
		if (!StringUtils.hasText(url)) {
			throw new ParamMissingException("Param is Missing! ");
		}

		URL realUrl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		/* 请求方式类型 */
		if ("PATCH".equalsIgnoreCase(method)) {
			// setRequestMethod("PATCH") would throw ProtocolException; the server has to honour
			// X-HTTP-Method-Override for this to act as PATCH.
			conn.setRequestMethod("POST");
			conn.setRequestProperty("X-HTTP-Method-Override", "PATCH");
			conn.setDoOutput(true);
		} else {
			conn.setRequestMethod(method);
		}
		/* 请求内容类型 */
		conn.setRequestProperty("accept", "application/json, application/xml");
		conn.setRequestProperty("Content-Type", "application/json");

		// create signed JWT
		String token = JWTBuilder.buildSignedJWTString(API_KEY, API_SECRET,API_EXPIRE);
		// Token built per call; a blank key or secret throws KeyOrSecretEmptyException before
		// anything is sent.
		conn.setRequestProperty("Authorization", "Bearer " + token);

		// 设置通用的请求属性
		conn.setRequestProperty("charset", "utf-8");

		/* POST 和 PUT 方式需要输出请求正文 */
		if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
			// 设置是否向HttpURLConnection输出，参数要放在http正文内，因此需要设为true
			conn.setDoOutput(true);
			// 设置是否从HttpURLConnection读入，默认情况下是true;
			conn.setDoInput(true);
		}

		return conn;
	}

	/**
	 * getResponseCode triggers the request if it was not sent yet, which is what makes the GET
	 * path work after connect().
	 */
	private static StringBuffer initResultStream(HttpURLConnection conn) throws Exception {
		StringBuffer result = null;
		if (conn != null) {
			result = new StringBuffer();
			BufferedReader in = null;

			try {
				InputStream inputStream;
				// 获取结果
				int code = conn.getResponseCode();
				log.info("getResponseCode=" + code);
				// For a status such as 404, getInputStream would throw IOException, so the error
				// body is read instead and returned like a normal reply.
				if (code >= 400) {
					// getErrorStream returns null when there is no error body; the result is then empty.
					inputStream = conn.getErrorStream();
				} else {
					inputStream = conn.getInputStream();
				}
				if (inputStream == null) {
					// Returns the empty buffer rather than null.
					return result;
				}
				in = new BufferedReader(new InputStreamReader(inputStream, CHARSET));

				String line;
				while ((line = in.readLine()) != null) {
					// Lines are joined with no separator, so line breaks in the reply are dropped.
					result.append(line);

				}
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (Exception ex) {
					// Close errors are logged, not rethrown, so the body read so far is still
					// returned.
					log.error("HttpRequest.initResultStream() close stream Error!", ex);
				}
			}
		}

		return result;
	}

	/**
	 * Spring injects the property through this instance method, which writes the static field.
	 */
	@Value("${zoom_api_key}")
	public void setApiKey(final String apiKey) {
		HttpRequest.API_KEY = apiKey;
	}

	@Value("${zoom_api_secret}")
	public void setApiSecret(final String apiSecret) {
		HttpRequest.API_SECRET = apiSecret;
	}

	@Value("${zoom_key_expire}")
	public void setApiExpire(final String apiExpire) {
		if(StringUtils.hasText(apiExpire)) {
			// Example: "3600" gives one-hour tokens; a non-numeric value throws
			// NumberFormatException when the bean is set up.
			HttpRequest.API_EXPIRE = Integer.parseInt(apiExpire);
		}else {
			// A blank property falls back to 120 seconds.
			HttpRequest.API_EXPIRE = 120;
		}
	}

}
