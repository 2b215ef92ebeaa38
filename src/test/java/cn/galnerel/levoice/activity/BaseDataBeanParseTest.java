/*
 * Feeds literal server answers to Gson through the same TypeToken subclasses the callbacks use,
 * and checks that the generic wrapper fills status, message, paging and item fields. One test
 * reads list answers for two item types. The other reads failure answers, one whose info is an
 * empty string and one with no info key at all.
 */
package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.galnerel.levoice.bean.BaseDataBean;
import cn.galnerel.levoice.bean.BaseDataListBean;
import cn.galnerel.levoice.bean.MarketDataBean;
import cn.galnerel.levoice.bean.MaterialDetailBean;

import com.google.gson.Gson;

import org.junit.Test;

/** Server answers {"status","message","info"} read through the TypeTokens the callbacks use. */
public class BaseDataBeanParseTest {

    @Test
    public void listAnswerFillsPagingAndItems() {
        String answer = "{\"status\":\"1\",\"message\":\"\",\"update\":\"7\",\"systypeids\":\"3,9\","
                + "\"info\":{\"isover\":1,\"maxid\":\"12\",\"nextpage\":\"2\",\"list\":["
                + "{\"id\":\"12\",\"name\":\"开场\",\"path\":\"http://server.example/res/12.aac\",\"length\":\"3\",\"hhpb\":\"5\"}]}}";
        // The TypeToken subclass carries the full nested generic type, so Gson can build the list
        // wrapper and MaterialDetailBean items from the info object.
        BaseDataBean<BaseDataListBean<MaterialDetailBean>> page =
                new Gson().fromJson(answer, new MaterialDetailItemTypeToken().getType());

        assertEquals("1", page.getStatus());
        assertEquals("7", page.getUpdate());
        assertEquals("3,9", page.getSystypeids());
        assertEquals(1, page.getInfo().getIsover());
        assertEquals("12", page.getInfo().getMaxid());
        assertEquals("2", page.getInfo().getNextpage());
        MaterialDetailBean item = page.getInfo().getList().get(0);
        assertEquals("开场", item.getName());
        assertEquals("http://server.example/res/12.aac", item.getPath());
        assertEquals("3", item.getLength());
        // The answer has no local path key, so that field keeps its default of null.
        assertNull(item.getLocalPath());

        BaseDataBean<BaseDataListBean<MarketDataBean>> market = new Gson().fromJson(
                "{\"status\":\"1\",\"info\":{\"list\":[{\"Id\":\"40\",\"hhpid\":\"100\",\"comment_count\":\"2\"}]}}",
                new PandectTypeToken().getType());
        assertEquals("40", market.getInfo().getList().get(0).getId());
        assertEquals("2", market.getInfo().getList().get(0).getComment_count());
    }

    @Test
    public void errorAnswerKeepsStatusAndMessage() {
        BaseDataBean<String> reply = new Gson().fromJson(
                "{\"status\":\"0\",\"message\":\"旧密码错误\",\"info\":\"\"}",
                new ModifyPwdResultTypeToken().getType());
        assertEquals("0", reply.getStatus());
        assertEquals("旧密码错误", reply.getMessage());
        assertEquals("", reply.getInfo());

        BaseDataBean<BaseDataListBean<MarketDataBean>> list = new Gson().fromJson(
                "{\"status\":\"0\",\"message\":\"请先登录\"}", new PandectTypeToken().getType());
        assertEquals("0", list.getStatus());
        assertEquals("请先登录", list.getMessage());
        // With no info key in the answer, info stays null rather than an empty list, so code
        // reading getInfo().getList() must check info for null first.
        assertNull(list.getInfo());
    }
}
