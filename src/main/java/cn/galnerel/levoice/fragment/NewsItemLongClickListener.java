/*
 * Long-pressing a conversation opens the clear-history dialog for that peer's hhpid and nickname.
 * It uses the same two-row offset as taps, so position 2 is chatList index 0.
 */
package cn.galnerel.levoice.fragment;

import android.view.View;
import android.widget.AdapterView;


// 清除聊天记录长按事件Listener
class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final NewsFragment fragment;

    NewsItemLongClickListener(final NewsFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showClearHistoryDialog(fragment.chatList.get(position - 2).getHhpid(), fragment.chatList.get(position - 2).getNickName());
        // Returning true consumes the long press.
        return true;
    }
}
