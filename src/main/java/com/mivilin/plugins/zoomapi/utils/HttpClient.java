/*
 * Sends authenticated JSON requests with Apache HttpClient and wraps each reply's status code and
 * body text in an HttpResult. Every verb has two overloads: one takes an explicit key and secret,
 * the other uses the static API_KEY and API_SECRET. Spring fills those static fields through the
 * setters at the end when it creates this component; until then, the default overloads pass null
 * credentials and an expiry of 0. Each request builds a signed token from the key, secret and
 * API_EXPIRE, sends it as a Bearer Authorization header, and opens and closes its own client. GET
 * and DELETE format the URI template with their varargs, while POST, PATCH and PUT send the URI
 * unchanged.
 */
package com.mivilin.plugins.zoomapi.utils;

import com.mivilin.plugins.zoomapi.exception.ParamMissingException;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class HttpClient {

    private static final Logger log = LoggerFactory .getLogger(HttpClient.class);

    /**
     * Shared by every call and thread; within this class, only the setters below write these
     * fields.
     */
    private static String API_KEY;
    private static String API_SECRET;
    /**
     * Passed to JWTBuilder as the token expiry for every request; it falls back to 120 when the
     * property is blank.
     */
    private static int API_EXPIRE;

    //请求和响应的字符集设置
    private static final String CHARSET = "UTF-8";

    /**
     * Uses the configured credentials; callers that have their own pair use the next overload.
     */
    public static HttpResult httpGet(ZoomApiURL url, Object...  param) throws Exception{
        return httpGet(API_KEY, API_SECRET, url, param);
    }

    public static HttpResult httpGet(String apiKey, String apiSecret, ZoomApiURL url, Object...  param) throws Exception{
        HttpResult result = new HttpResult();
        if(url == null){
            throw new ParamMissingException("HttpClient.httpGet() need param ZoomApiURL!");
        }
        String uri;
        // The template is formatted only when it has text and arguments were given; for example,
        // v2/webhooks/%s with abc becomes v2/webhooks/abc. With no arguments, the template is used
        // as is, so v2/webhooks stays unchanged.
        if(StringUtils.hasText(url.apiRequestURI()) && param != null && param.length > 0){
            uri = String.format(url.apiRequestURI(), param);
        } else {
            uri = url.apiRequestURI();
        }
        log.debug("请求串：" + uri);
        // A new client per call, closed once the response has been read.
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpGet httpGet = new HttpGet(uri);
        httpGet.addHeader("Content-Type", "application/json");
        httpGet.addHeader("Charset", CHARSET);
        httpGet.setHeader("Accept", "application/json");
        // A fresh token is built for every request, so a changed key, secret or expiry takes
        // effect on the next call.
        String token = JWTBuilder.buildSignedJWTString(apiKey, apiSecret, API_EXPIRE);
        httpGet.setHeader("Authorization", "Bearer " + token);
        HttpResponse response = httpClient.execute(httpGet);
        // When execute returns no response, this method sets neither the code nor the data on the
        // result.
        if (response != null) {
            int responseCode = response.getStatusLine().getStatusCode();
            result.setCode(responseCode);
            // The body is read through getHttpEntityContent, which decodes it as UTF-8 and rejoins
            // its lines with newlines.
            String content = getHttpEntityContent(response);
            result.setData(content);
            log.debug("httpGet返回信息：responseCode=" + responseCode + ",content=" + content);
        }
        httpGet.abort();
        httpClient.close();
        return result;
    }

    /**
     * POST请求URL获取内容
     *
     * @param url
     * @return
     * @throws Exception
     */
    public static HttpResult httpPost(ZoomApiURL url, String jsonParam) throws Exception {
        // Delegates with the configured key and secret.
        return httpPost(API_KEY, API_SECRET, url, jsonParam);
    }

    public static HttpResult httpPost(String apiKey, String apiSecret, ZoomApiURL url, String jsonParam) throws Exception {
        HttpResult result = new HttpResult();
        if (url == null) {
            throw new ParamMissingException("HttpRequest.httpPost() need param ZoomApiURL!");
        }
        CloseableHttpClient httpClient = HttpClients.createDefault();
        // Unlike httpGet, no arguments are formatted into the URI, so callers must pass a finished
        // path.
        String uri = url.apiRequestURI();
        log.debug("请求串：" + uri);
        HttpPost httpPost = new HttpPost(uri);
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("Charset", CHARSET);
        httpPost.setHeader("Accept", "application/json");
        httpPost.setHeader("Accept-Charset", CHARSET);
        String token = JWTBuilder.buildSignedJWTString(apiKey, apiSecret, API_EXPIRE);
        httpPost.setHeader("Authorization", "Bearer " + token);

        // ContentType.APPLICATION_JSON encodes the JSON text as UTF-8 with an application/json
        // type; a null jsonParam is passed straight to the entity constructor.
        StringEntity paramEntity = new StringEntity(jsonParam, ContentType.APPLICATION_JSON);
        httpPost.setEntity(paramEntity);
        CloseableHttpResponse response = httpClient.execute(httpPost);
        if (response != null) {
            int responseCode = response.getStatusLine().getStatusCode();
            result.setCode(responseCode);
            HttpEntity entity = response.getEntity();
            String content = "";
            // A reply without an entity, such as a 204 response, yields empty data instead of
            // null.
            if (entity != null) {
                content = EntityUtils.toString(entity, CHARSET);
            }
            result.setData(content);
            // The entity is consumed and the response closed before the client is closed at the
            // end.
            EntityUtils.consume(entity);
            response.close();
            log.debug("httpPost返回信息：responseCode=" + responseCode + ",content=" + content);
        }
        httpPost.abort();
        httpClient.close();
        return result;
    }

    public static HttpResult httpPatch(ZoomApiURL url, String jsonParam) throws Exception {
        // Delegates with the configured key and secret.
        return httpPatch(API_KEY, API_SECRET, url, jsonParam);
    }

    public static HttpResult httpPatch(String apiKey, String apiSecret, ZoomApiURL url, String jsonParam) throws Exception {
        HttpResult result = new HttpResult();
        if (url == null) {
            throw new ParamMissingException("HttpRequest.httpPatch() need param ZoomApiURL!");
        }
        CloseableHttpClient httpClient = HttpClients.createDefault();
        // As in httpPost, no path arguments are substituted.
        String uri = url.apiRequestURI();
        log.debug("请求串：" + uri);
        HttpPatch httpPatch = new HttpPatch(uri);
        httpPatch.addHeader("Content-Type", "application/json");
        httpPatch.addHeader("Charset", CHARSET);
        httpPatch.setHeader("Accept", "application/json");
        httpPatch.setHeader("Accept-Charset", CHARSET);
        String token = JWTBuilder.buildSignedJWTString(apiKey, apiSecret, API_EXPIRE);
        httpPatch.setHeader("Authorization", "Bearer " + token);

        // The body is encoded in UTF-8, as in httpPut.
        StringEntity paramEntity = new StringEntity(jsonParam, CHARSET);
        // The entity's own type is text/json, while the request header added above says
        // application/json.
        paramEntity.setContentType("text/json");
        paramEntity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        httpPatch.setEntity(paramEntity);
        CloseableHttpResponse response = httpClient.execute(httpPatch);
        if (response != null) {
            int responseCode = response.getStatusLine().getStatusCode();
            result.setCode(responseCode);
            HttpEntity entity = response.getEntity();
            String content = "";
            if (entity != null) {
                // The body is decoded as UTF-8 whatever charset the reply declares; no entity
                // leaves the data empty.
                content = EntityUtils.toString(entity, CHARSET);
            }
            result.setData(content);
            EntityUtils.consume(entity);
            response.close();
            log.debug("httpPatch返回信息：responseCode=" + responseCode + ",content=" + content);
        }
        httpPatch.abort();
        httpClient.close();
        return result;
    }

    public static HttpResult httpPut(ZoomApiURL url, String jsonParam) throws Exception {
        return httpPut(API_KEY, API_SECRET, url, jsonParam);
    }

    /**
     * Mirrors httpPatch with the PUT verb: the same headers, the same UTF-8 body with a text/json
     * entity type, and the same unformatted URI.
     */
    public static HttpResult httpPut(String apiKey, String apiSecret, ZoomApiURL url, String jsonParam) throws Exception {
        HttpResult result = new HttpResult();
        if (url == null) {
            throw new ParamMissingException("HttpRequest.httpPut() need param ZoomApiURL!");
        }
        CloseableHttpClient httpClient = HttpClients.createDefault();
        String uri = url.apiRequestURI();
        log.debug("请求串：" + uri);
        HttpPut httpPut = new HttpPut(uri);
        httpPut.addHeader("Content-Type", "application/json");
        httpPut.addHeader("Charset", CHARSET);
        httpPut.setHeader("Accept", "application/json");
        httpPut.setHeader("Accept-Charset", CHARSET);
        String token = JWTBuilder.buildSignedJWTString(apiKey, apiSecret, API_EXPIRE);
        httpPut.setHeader("Authorization", "Bearer " + token);

        StringEntity paramEntity = new StringEntity(jsonParam, CHARSET);
        paramEntity.setContentType("text/json");
        paramEntity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
        httpPut.setEntity(paramEntity);
        CloseableHttpResponse response = httpClient.execute(httpPut);
        if (response != null) {
            int responseCode = response.getStatusLine().getStatusCode();
            result.setCode(responseCode);
            HttpEntity entity = response.getEntity();
            String content = "";
            // As in httpPatch, a reply without an entity gives empty data.
            if (entity != null) {
                content = EntityUtils.toString(entity, CHARSET);
            }
            result.setData(content);
            EntityUtils.consume(entity);
            response.close();
            log.debug("httpPut返回信息：responseCode=" + responseCode + ",content=" + content);
        }
        httpPut.abort();
        httpClient.close();
        return result;
    }

    public static HttpResult httpDelete(ZoomApiURL url, Object...  param) throws Exception {
        // Delegates with the configured key and secret, passing the varargs on for URI formatting.
        return httpDelete(API_KEY, API_SECRET, url, param);
    }

    public static HttpResult httpDelete(String apiKey, String apiSecret, ZoomApiURL url, Object...  param) throws Exception {
        HttpResult result = new HttpResult();
        if(url == null){
            throw new ParamMissingException("HttpClient.httpDelete() need param ZoomApiURL!");
        }
        String uri;
        // Uses the same formatting rule as httpGet: v2/webinars/%s with 123 becomes
        // v2/webinars/123, and a template with no arguments is used as is.
        if(StringUtils.hasText(url.apiRequestURI()) && param != null && param.length > 0){
            uri = String.format(url.apiRequestURI(), param);
        } else {
            uri = url.apiRequestURI();
        }
        log.debug("请求串：" + uri);
        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpDelete httpDelete = new HttpDelete(uri);
        httpDelete.addHeader("Content-Type", "application/json");
        httpDelete.addHeader("Charset", CHARSET);
        httpDelete.setHeader("Accept", "application/json");
        String token = JWTBuilder.buildSignedJWTString(apiKey, apiSecret, API_EXPIRE);
        httpDelete.setHeader("Authorization", "Bearer " + token);
        // No body is attached; the Content-Type header is still sent.
        HttpResponse response = httpClient.execute(httpDelete);
        if (response != null) {
            int responseCode = response.getStatusLine().getStatusCode();
            result.setCode(responseCode);
            String content = getHttpEntityContent(response);
            result.setData(content);
            log.debug("httpDelete返回信息：responseCode=" + responseCode + ",content=" + content);
        }
        httpDelete.abort();
        httpClient.close();
        return result;
    }

    /**
     * 获取响应的内容
     *
     * @param response
     * @throws IOException
     */
    private static String getHttpEntityContent(HttpResponse response) throws IOException, UnsupportedEncodingException {

        // Reads the body line by line as UTF-8 and appends \n after each line, so every line
        // ending becomes \n and a trailing newline is always added; for example, a\r\nb becomes
        // a\nb\n. A response with no entity returns an empty string.
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            InputStream is = entity.getContent();
            BufferedReader br = new BufferedReader(new InputStreamReader(is,CHARSET));
            String line = br.readLine();
            StringBuilder sb = new StringBuilder();

            while (line != null) {
                sb.append(line + "\n");
                line = br.readLine();
            }
            br.close();
            is.close();
            return sb.toString();
        }
        return "";
    }

    /**
     * Spring calls these setters when it creates the component, writing into the static fields
     * that every default-credential overload reads.
     */
    @Value("${zoom_api_key}")
    public void setApiKey(String apiKey) {
        HttpClient.API_KEY = apiKey;
    }

    @Value("${zoom_api_secret}")
    public void setApiSecret(String apiSecret) {
        HttpClient.API_SECRET = apiSecret;
    }

    @Value("${zoom_key_expire}")
    public void setApiExpire(String apiExpire) {
        if(StringUtils.hasText(apiExpire)) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value such as 2h,
            // which aborts creation of this bean.
            HttpClient.API_EXPIRE = Integer.parseInt(apiExpire);
        } else {
            HttpClient.API_EXPIRE = 120;
        }
    }
}
