package cn.galnerel.levoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.audio.SpUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServers;
import server.StandInServersRule;
import server.Store.Room;
import server.Store.User;

/** The reward request (VoiceNeedSubmitActivity, run from its intent) to c=market&a=create. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNeedSubmitActivityTest {
    @Rule
    public StandInServersRule servers = new StandInServersRule();

    @Test
    public void sendsARewardRequestWithItsTagAndDescription() throws Exception {
        User me = StandInServers.addUser("13800000001", "123456", "我");
        SpUtil settings = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        settings.setLogin(true);
        // The stored token is the one the backend ties to me, which is why the new room's owner
        // can be checked against me.hhpid at the end.
        settings.setUserToken(me.token);
        // Counted first so that exactly one new room is required after submitting; the new room is
        // the last one in rooms().
        int before = StandInServers.rooms().size();
        VoiceNeedSubmitActivity need = Robolectric.buildActivity(VoiceNeedSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceNeedSubmitActivity.class)).setup().get();
        ViewGroup types = (ViewGroup) need.findViewById(R.id.lv_voiceNeedSubmit_markTypeLl);
        // The tag row holds six entries; the test only ever uses the third, at index 2.
        assertEquals(6, types.getChildCount());

        // a description of one character, or no tag, is refused
        need.descriptionEt.setText("求");
        types.getChildAt(2).performClick();
        need.findViewById(R.id.lv_voiceNeedSubmit_uploadBtn).performClick();
        // A tag is already chosen here, so the refusal comes from the one-character description
        // alone.
        assertEquals(need.getString(R.string.lv_voiceSubmit_nameislength), ShadowToast.getTextOfLatestToast());
        need.descriptionEt.setText("求一段四川话的早安问候");
        // Once the description is long enough, the tip under it is hidden.
        assertFalse(need.descriptionTipTv.isShown());
        // Unselecting directly, not by a click, leaves the missing tag as the only reason to
        // refuse the next upload.
        types.getChildAt(2).setSelected(false);
        need.findViewById(R.id.lv_voiceNeedSubmit_uploadBtn).performClick();
        assertEquals("请选择标签类型", ShadowToast.getTextOfLatestToast());

        types.getChildAt(2).performClick();
        assertTrue(types.getChildAt(2).isSelected());
        // the reward is chosen on the number wheel that tapping the coin text opens
        need.coinNumTv.performClick();
        // The wheel is a popup whose content is a ListView, so a choice is made by clicking one of
        // its positions.
        assertTrue(need.numberWheel.isShowing());
        ((ListView) need.numberWheel.getContentView()).performItemClick(null, 5, 5);
        need.findViewById(R.id.lv_voiceNeedSubmit_uploadBtn).performClick();
        // Submitting is asynchronous, so the test polls until the activity finishes before it
        // reads the store.
        DIYActivityTest.await(() -> need.isFinishing());
        assertEquals(before + 1, StandInServers.rooms().size());
        Room room = StandInServers.rooms().get(StandInServers.rooms().size() - 1);
        assertEquals("求一段四川话的早安问候", room.content);
        assertEquals(me.hhpid, room.owner);
        assertEquals(5, room.price);
        // The tag sent is the clicked view's tag, compared as a string with the room's showtag.
        assertEquals(String.valueOf(types.getChildAt(2).getTag()), room.showtag);
        assertEquals(need.getString(R.string.lv_hint_submit_succes), ShadowToast.getTextOfLatestToast());
        // Every non-digit is stripped, so only the number in the coin text is compared, whatever
        // words surround it.
        assertEquals("5", ((TextView) need.coinNumTv).getText().toString().replaceAll("\\D", ""));
    }
}
