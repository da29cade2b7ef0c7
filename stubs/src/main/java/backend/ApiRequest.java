/*
 * Part of the backend stand-in (see Backend): one request as the app sends it.
 */
package backend;

import com.dalnora.pack.utils.AgreementUrls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Query and form fields, the yid cookie, and business_data (AES-decrypted with the app's key
 * when it is not plain JSON) or a JSON body.
 */
public class ApiRequest {
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, Object> business;
    private final String body;
    private String yid;

    ApiRequest(HttpExchange exchange) throws Exception {
        parseForm(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        body = read(in);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body);
        }
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] pair = cookie.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("yid")) {
                        yid = pair[1];
                    }
                }
            }
        }
        if (fields.containsKey("yid") && !fields.get("yid").isEmpty()) {
            yid = fields.get("yid");
        }
        String data = fields.get("business_data");
        if (contentType != null && contentType.startsWith("application/json")) {
            business = parseJson(body);
        } else {
            business = data == null || data.isEmpty() ? new HashMap<>() : parseJson(data.startsWith("{") ? data : decrypt(data));
        }
    }

    /** A business_data or JSON body value, else a form or query field; null when absent. */
    public String get(String key) {
        Object value = business.get(key);
        if (value != null) {
            return String.valueOf(value);
        }
        return fields.get(key);
    }

    /** The account the request's yid names, or null. */
    public Store.User user() {
        return Store.get().userByYid(yid);
    }

    static Map<String, Object> parseJson(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    static String decrypt(String base64) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest(AgreementUrls.getSecretKey().getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private void parseForm(String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
