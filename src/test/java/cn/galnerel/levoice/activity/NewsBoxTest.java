package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 32 and 33: the mailbox (accept or refuse coins) and the feedback chat, opened from the Messages tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsBoxTest extends ChatTestBase {

    private NewsBoxActivity openMailbox() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.lv_index_newsTab).performClick();
        settle(200);
        ListView news = ((PullToRefreshListView) index.findViewById(R.id.lv_news_list_rf_listview)).getRefreshableView();
        news.getAdapter().getView(1, null, news).findViewById(R.id.news_privateRl).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(NewsBoxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsBoxActivity.class, intent).setup().get();
    }

    @Test
    public void coinsFromAnotherUserAreAcceptedOrRefused() throws Exception {
        other.coins = 10;
        post("c=user&a=send_hhpb", "hhptoken", other.token, "hhpid", me.hhpid, "hhpb", "5");
        post("c=user&a=send_hhpb", "hhptoken", other.token, "hhpid", me.hhpid, "hhpb", "3");
        final int mine = me.coins;
        NewsBoxActivity box = openMailbox();
        final ListView list = ((PullToRefreshListView) box.findViewById(R.id.hh_news_box_list_rf_listview)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 3);
        // the newest mail (3 coins) first
        View first = list.getAdapter().getView(1, null, list);
        first.findViewById(R.id.lv_newsbox_refuseBtn).performClick();
        await(() -> other.coins == 5);
        // the handled mail leaves the list
        await(() -> list.getAdapter().getCount() == 2);
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.lv_newsbox_agreeBtn).performClick();
        await(() -> me.coins == mine + 5);
        assertEquals(5, other.coins);
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        final NewsBoxActivity box = openMailbox();
        box.findViewById(R.id.lv_slide_rightBtn).performClick();
        settle(200);
        final ListView list = ((PullToRefreshListView) box.findViewById(R.id.hh_suggust_rf_listview)).getRefreshableView();
        View input = box.findViewById(R.id.hh_suggust_inputView);
        ((EditText) input.findViewById(R.id.lv_content_inputEdit)).setText("声音太小了");
        input.findViewById(R.id.lv_content_inputSend).performClick();
        await(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(((TextView) row.findViewById(R.id.lv_chat_item_content)).getText().toString().contains("声音太小了"));
    }
}
