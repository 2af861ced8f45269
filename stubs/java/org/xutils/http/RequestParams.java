/* Stand-in for xUtils3's RequestParams (not served here): holds what one request carries (url,
 * query and body parameters, a raw body, headers, charset, SSL factory); HttpManagerImpl turns it
 * into an okhttp3 request. */
package org.xutils.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class RequestParams {

    static class BodyParam {
        final String name;
        final Object value;
        final String contentType;

        BodyParam(String name, Object value, String contentType) {
            this.name = name;
            this.value = value;
            this.contentType = contentType;
        }
    }

    final String uri;
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<String[]> queryParams = new ArrayList<>();
    final List<BodyParam> bodyParams = new ArrayList<>();
    String bodyContent;
    boolean asJsonContent;
    boolean multipart;
    String charset = "UTF-8";
    SSLSocketFactory sslSocketFactory;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    /** A File value is sent as a file part (and makes the body multipart); contentType may be null. */
    public void addBodyParameter(String name, Object value, String contentType) {
        bodyParams.add(new BodyParam(name, value, contentType));
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /**
     * In xUtils this also sends the body parameters as one JSON object; here it only types a raw
     * body as JSON.
     */
    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    /** A raw body; when set it is sent instead of the body parameters. */
    public void setBodyContent(String content) {
        this.bodyContent = content;
    }

    /** Replaces any header of that name. */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }
}
