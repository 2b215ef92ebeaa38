package cn.galnerel.levoice.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServers;
import server.StandInServersRule;
import server.Store;

/** The app's HttpManager and RequestParamsBuilder against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerBackendTest {
    @Rule
    public StandInServersRule servers = new StandInServersRule();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The application context that each LoadingCallback below is built with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Posts (or, without params, gets) and waits for the callback on the main looper. */
    private String call(String url, RequestParamsBuilder params) {
        // A one-element array lets the anonymous callback hand back the answer; null means no
        // callback has come yet.
        final String[] body = {null};
        LoadingCallback callback = new LoadingCallback(context) {
            @Override
            public void onSuccess(ResponseInfo<String> t) {
                // super.onSuccess still runs, so LoadingCallback's own handling is part of what is
                // tested.
                super.onSuccess(t);
                body[0] = t.result;
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A failure still sets a non-null body, so the wait loop ends at once and the
                // message shows in a failed assertion.
                body[0] = "failure: " + msg;
            }
        };
        // No params means a GET, which is how the uploaded avatar is fetched back by its URL.
        if (params == null) HttpManager.getInstance().get(url, callback);
        else HttpManager.getInstance().post(url, params, callback);
        // Callbacks are delivered on the main looper, so it is idled over and over until a body
        // arrives; the method returns null after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (body[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return body[0];
    }

    private BaseDataBean<BaseDataListBean<MarketDataBean>> marketPage(Store.User me, String pagenum, String maxid) {
        RequestParamsBuilder p = new RequestParamsBuilder().addParam("hhptoken", me.token).addParam("type", "1");
        // pagenum and maxid are sent only together, so the first page is asked for without either.
        if (pagenum != null) p.addParam("pagenum", pagenum).addParam("maxid", maxid);
        // The TypeToken keeps the nested generic type that Gson needs to build the list of
        // MarketDataBean.
        return new Gson().fromJson(call("http://server.example/index.php?m=app&c=market&a=market_list", p),
                new TypeToken<BaseDataBean<BaseDataListBean<MarketDataBean>>>() {}.getType());
    }

    @Test
    public void marketListPagesByMaxIdAndPageNumber() {
        Store.User me = StandInServers.addUser("13900000001", "pw", "听众");
        // Twelve rooms are added, and the list comes back newest first, so 作品12 heads the first
        // page.
        for (int i = 1; i <= 12; i++) StandInServers.addRoom(me, "作品" + i, 0);

        BaseDataBean<BaseDataListBean<MarketDataBean>> first = marketPage(me, null, null);
        assertEquals("1", first.getStatus());
        assertEquals(10, first.getInfo().getList().size());
        assertEquals("作品12", first.getInfo().getList().get(0).getTitle());
        // isover is 0 while more rooms remain after these 10.
        assertEquals(0, first.getInfo().getIsover());

        // a voice published between the pages stays out of the next page
        StandInServers.addRoom(me, "新作品", 0);
        // The maxid from the first page keeps 新作品 out, so only 12 - 10 = 2 rooms are left, 作品2 and
        // then 作品1, and isover becomes 1.
        BaseDataBean<BaseDataListBean<MarketDataBean>> second = marketPage(me, first.getInfo().getNextpage(), first.getInfo().getMaxid());
        assertEquals(2, second.getInfo().getList().size());
        assertEquals("作品2", second.getInfo().getList().get(0).getTitle());
        assertEquals(1, second.getInfo().getIsover());
    }

    @Test
    public void avatarUploadIsServedBackByItsUrl() throws Exception {
        Store.User me = StandInServers.addUser("13900000002", "pw", "上传者");
        File avatar = tmp.newFile("avatar.png");
        // The bytes need not form an image; the backend stores and serves them as sent.
        Files.write(avatar.toPath(), "not really a png".getBytes(StandardCharsets.UTF_8));

        String answer = call("http://server.example/index.php?m=app&c=user&a=modinfo",
                new RequestParamsBuilder().addParam("hhptoken", me.token).addFile("headimg", avatar.getPath()));
        JsonObject json = new Gson().fromJson(answer, JsonObject.class);
        assertEquals("1", json.get("status").getAsString());
        String url = json.getAsJsonObject("info").get("headimg").getAsString();
        assertTrue(url, url.startsWith("http://"));
        // The backend's user record now points at the same URL that the answer returned.
        assertEquals(url, StandInServers.user(me.hhpid).headimg);

        // Fetching the URL with a GET returns exactly the uploaded bytes.
        assertEquals("not really a png", call(url, null));

        // without a token nothing is changed
        JsonObject refused = new Gson().fromJson(call("http://server.example/index.php?m=app&c=user&a=modinfo",
                new RequestParamsBuilder().addParam("name", "x")), JsonObject.class);
        // Status "0" with only name given, so the builder's common fields alone do not authorize a
        // change.
        assertEquals("0", refused.get("status").getAsString());
    }
}
