// Stand-in for xUtils' RequestParams (com.lidroid.xutils), which is not served here: body fields
// and file parts of a POST. With a file part the body is multipart/form-data, otherwise
// application/x-www-form-urlencoded; text is UTF-8.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestParams {

    private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
    private final List<Object[]> files = new ArrayList<Object[]>();
    private final String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");

    public void addBodyParameter(NameValuePair nameValuePair) {
        fields.add(nameValuePair);
    }

    public void addBodyParameter(String key, File file) {
        files.add(new Object[] {key, file});
    }

    /** The Content-Type header for the body that {@link #writeEntity()} makes. */
    public String getContentType() {
        return files.isEmpty() ? "application/x-www-form-urlencoded; charset=UTF-8"
                : "multipart/form-data; boundary=" + boundary;
    }

    /** The request body; reading a file part that can't be read throws. */
    public byte[] writeEntity() throws IOException {
        // Unlike xUtils, whose RequestParams gives its body as an HttpEntity from getEntity(),
        // this stub builds the whole body, file bytes included, in one byte array.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (files.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair p : fields) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            return out.toByteArray();
        }
        for (NameValuePair p : fields) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + (p.getValue() == null ? "" : p.getValue()) + "\r\n");
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            out.write(Files.readAllBytes(file.toPath()));
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
