/*
 * Runs a JDK HttpServer on the loopback address that echoes each request's method, Content-Type
 * and body, so the tests see exactly what HttpManager sent. Recorder is a LoadingCallback that
 * keeps the result or the failure code, and whether the callback ran on the main looper. Its await
 * pumps the main looper until one of them arrives or 10 seconds pass. The tests cover a urlencoded
 * POST with the common fields, a multipart POST carrying a file, and two ways a request fails.
 */
package cn.galnerel.levoice.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What HttpManager sends (form fields, file parts) and how failures come back, on a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerRequestTest {

    /**
     * Started before each test and stopped after it, so each test gets a fresh server.
     */
    private HttpServer server;

    /** Answers "METHOD content-type" and the request body on the next line; 404 for /missing. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            // The answer is "METHOD content-type", a newline, then the body; tests split on the
            // first "\n" only, so newlines inside the body stay intact.
            byte[] answer = (ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
                    + new String(body, UTF_8)).getBytes(UTF_8);
            // A 404 still carries the echo body; the status alone is what marks it as a failure.
            ex.sendResponseHeaders("/missing".equals(ex.getRequestURI().getPath()) ? 404 : 200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once and frees the port for the next test.
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static class Recorder extends LoadingCallback {
        /**
         * The result or the failureCode becomes non-null once a callback runs, and await stops on
         * either one.
         */
        String result;
        Integer failureCode;
        boolean onMainLooper;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSuccess(ResponseInfo<String> info) {
            super.onSuccess(info);
            result = info.result;
            // Records where the callback ran; each test requires the main looper.
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            super.onFailure(e, msg);
            // The exception code holds the HTTP status, or 0 when the request failed before any
            // status was received.
            failureCode = e.getExceptionCode();
            onMainLooper = Looper.myLooper() == Looper.getMainLooper();
        }

        Recorder await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (result == null && failureCode == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // The short sleep between idles gives HttpManager's background work time to
                // deliver.
                Thread.sleep(5);
            }
            return this;
        }
    }

    @Test
    public void postSendsFormFieldsWithTheCommonOnes() throws Exception {
        Recorder cb = new Recorder();
        HttpManager.getInstance().post(url("/index.php?m=app&c=user&a=info"),
                new RequestParamsBuilder().addParam("nickname", "小明 & co"), cb);
        String[] answer = cb.await().result.split("\n", 2);

        assertTrue(cb.onMainLooper);
        // Without a file, the body is urlencoded with a UTF-8 charset.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8", answer[0]);
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : answer[1].split("&")) {
            String[] kv = pair.split("=", 2);
            // URLDecoder turns "+" back into a space and "%26" back into "&", so "小明 & co"
            // survives the round trip.
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        assertEquals("小明 & co", form.get("nickname"));
        // plattype is added by the builder without being asked for.
        assertEquals("1", form.get("plattype"));
        // Only the presence of these fields is checked here; RequestParamsBuilderTest checks their
        // values.
        assertTrue(form.containsKey("fctKey") && form.containsKey("t") && form.containsKey("mid"));
    }

    @Test
    public void postWithAFileSendsMultipart() throws Exception {
        File clip = File.createTempFile("clip", ".amr");
        Files.write(clip.toPath(), "#!AMR voice".getBytes(UTF_8));
        Recorder cb = new Recorder();
        HttpManager.getInstance().post(url("/upload"),
                new RequestParamsBuilder().addParam("title", "雨声").addFile("voice", clip.getPath()), cb);
        String[] answer = cb.await().result.split("\n", 2);

        assertTrue(answer[0].startsWith("POST multipart/form-data; boundary="));
        // The boundary is everything after the first '=' of the Content-Type line.
        String boundary = answer[0].substring(answer[0].indexOf('=') + 1);
        // A text part has its own UTF-8 content type and its value, and is followed by the next
        // boundary.
        assertTrue(answer[1].contains("name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n雨声\r\n--" + boundary));
        // A file part is named by its file name and sent as octet-stream raw bytes, and the
        // closing boundary ends in "--".
        assertTrue(answer[1].contains("name=\"voice\"; filename=\"" + clip.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n#!AMR voice\r\n--" + boundary + "--"));
    }

    @Test
    public void failuresReachOnFailure() throws Exception {
        Recorder notFound = new Recorder();
        HttpManager.getInstance().get(url("/missing"), notFound);
        notFound.await();
        // A 404 reaches onFailure with its status as the code, on the main looper, with no result
        // set.
        assertEquals(Integer.valueOf(404), notFound.failureCode);
        assertNull(notFound.result);
        assertTrue(notFound.onMainLooper);

        // addFile does not check the path: a missing file fails the request without an HTTP status
        Recorder noFile = new Recorder();
        HttpManager.getInstance().post(url("/upload"),
                new RequestParamsBuilder().addFile("voice", "/no/such/clip.amr"), noFile);
        // Code 0 is the failure that comes with no HTTP status.
        assertEquals(Integer.valueOf(0), noFile.await().failureCode);
    }
}
