/*
 * Checks the face panel of the chat input bar. Picking a face puts its bracketed code into the
 * edit text and draws it as one ImageSpan picture, and the delete cell removes the whole code. The
 * category strip switches to the second set. Sending delivers the plain code text to a Peer logged
 * in as the chat partner, and the partner's list bubble draws it as a picture again. The chat is
 * opened for ChatTestBase's other user, passed in as a user bean.
 */
package cn.galnerel.levoice.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.galnerel.levoice.R;
import cn.galnerel.levoice.activity.ChatActivity;
import cn.galnerel.levoice.activity.ChatTestBase;
import cn.galnerel.levoice.bean.LvUserInfoBean;
import cn.galnerel.levoice.message.ListMessage;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emoji input in the chat's input bar; the emoji travels as its code and is drawn as a picture. */
@RunWith(RobolectricTestRunner.class)
public class EmojiInputTest extends ChatTestBase {

    /**
     * Counts the ImageSpans over the whole text, and text that is not Spanned counts as 0; for
     * example, "[f000]" after one pick gives 1.
     */
    private static int pictures(CharSequence text) {
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length : 0;
    }

    @Test
    public void anEmojiIsPickedDeletedAndSentAsItsCode() throws Exception {
        // The chat partner reaches ChatActivity as the "userbean" extra, built from the other
        // user's hhpid and name.
        LvUserInfoBean bean = new LvUserInfoBean();
        bean.setHhpid(other.hhpid);
        bean.setName(other.name);
        bean.setIs_reject("2");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("userbean", bean)).setup().get();
        ContentInputView input = (ContentInputView) chat.findViewById(R.id.hh_chat_inputView);

        // the face panel: the first set has 23 faces, one page with the delete cell
        input.findViewById(R.id.lv_content_inputFace).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.lv_content_inputBottomRl).getVisibility());
        assertEquals(1, input.faceGroups.size());
        // Null views are passed, so only the position matters; 0 is the first face of the current
        // set.
        input.onItemClick(null, null, 0, 0);
        assertEquals("[f000]", input.inputEdit.getText().toString());
        assertEquals(1, pictures(input.inputEdit.getText()));
        // The 23 faces fill positions 0 to 22, so 23 is the delete cell, and it removes the whole
        // "[f000]" code, leaving "".
        input.onItemClick(null, null, 23, 23);
        assertEquals("", input.inputEdit.getText().toString());

        // the second set, from the category strip
        ViewGroup strip = (ViewGroup) ((ViewGroup) input.findViewById(R.id.lv_content_face_listview)).getChildAt(0);
        strip.getChildAt(1).performClick();
        input.onItemClick(null, null, 0, 0);
        // The field was empty after the delete, so it now holds just the second set's first code.
        assertEquals("[ww001]", input.inputEdit.getText().toString());

        // closing the face panel, then one tap on "+" opens the other panel
        input.findViewById(R.id.lv_content_inputFace).performClick();
        // A second tap on the face button closes the panel, so the "+" tap below has no open face
        // panel to deal with.
        assertFalse(input.facePanelShown);
        input.findViewById(R.id.lv_content_inputAdd).performClick();
        assertEquals(View.VISIBLE, input.findViewById(R.id.lv_content_addBottomRl).getVisibility());

        // The Peer is connected as the other user and is closed by try-with-resources once the
        // message is read.
        try (Peer peer = new Peer(other, "654321")) {
            input.findViewById(R.id.lv_content_inputSend).performClick();
            ListMessage got = (ListMessage) peer.read("27,1");
            // The message carries the code as raw UTF-8 text; the picture exists only on screen.
            assertEquals("[ww001]", new String(got.getData(), StandardCharsets.UTF_8));
        }
        final ListView list = ((PullToRefreshListView) chat.findViewById(R.id.hh_chat_refreshLv)).getRefreshableView();
        // The list fills asynchronously, so the test waits for two entries; the sent message is
        // the second one, at index 1.
        await(() -> list.getAdapter().getCount() == 2);
        TextView bubble = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.lv_chat_item_content);
        assertTrue(bubble.getText().toString().contains("[ww001]"));
        // The bubble keeps the code text and draws one picture over it.
        assertEquals(1, pictures(bubble.getText()));
    }
}
