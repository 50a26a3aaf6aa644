/*
 * A Volley request whose body is built in memory from the string fields and files added before it
 * is queued. getBody writes every string field first, then every file part with its bytes read
 * from disk; each part is preceded by a boundary line, and a final boundary closes the body. The
 * response bytes are decoded with the charset named in the response headers and handed unchanged
 * to the listener on delivery.
 */
package com.dalrenix.community.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A Volley request whose body is multipart/form-data: one part per string field and per file.
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Response.Listener<String> mListener;
    /**
     * Linked maps keep the parts in insertion order; adding a name a second time replaces its
     * earlier value.
     */
    private final Map<String, String> mStringUploads = new LinkedHashMap<>();
    private final Map<String, File> mFileUploads = new LinkedHashMap<>();
    /**
     * A random boundary for each request, with the dashes stripped, so it is unlikely to appear
     * inside the part contents.
     */
    private final String mBoundary = "----dabai" + UUID.randomUUID().toString().replace("-", "");

    public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public void addStringUpload(String paramName, String content) {
        // Null content becomes an empty part rather than the text "null".
        mStringUploads.put(paramName, content == null ? "" : content);
    }

    @Override
    public void addFileUpload(String param, File fileUpload) {
        mFileUploads.put(param, fileUpload);
    }

    @Override
    public Map<String, String> getStringUploads() {
        return mStringUploads;
    }

    @Override
    public Map<String, File> getFileUploads() {
        return mFileUploads;
    }

    @Override
    public String getBodyContentType() {
        // This same boundary must separate the parts in the body, or the server can't split them.
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> field : mStringUploads.entrySet()) {
                write(body, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + field.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> file : mFileUploads.entrySet()) {
                write(body, "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + file.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // The whole file is read into memory; a missing or unreadable file throws
                // IOException, which the catch turns into IllegalStateException.
                body.write(Files.readAllBytes(file.getValue().toPath()));
                write(body, "\r\n");
            }
            // The closing boundary ends with two extra dashes, as multipart/form-data requires.
            write(body, "--" + mBoundary + "--\r\n");
        } catch (IOException e) {
            throw new IllegalStateException("can't read an upload", e);
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the headers name no charset;
            // UTF-8 is used only when the named charset isn't supported.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data, UTF_8);
        }
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on the main thread with the decoded text.
        mListener.onResponse(response);
    }
}
