/*
 * Toggles an audio preview when a row body is tapped. With nothing playing, it shows the spinner
 * and starts playback. Tapping the row that is playing or loading stops it. Tapping a different
 * row stops the current one and starts the new one. The mode is "play", which streams the bean's
 * network path, unless the bean has a local path, which gives "localPlay".
 */
package cn.galnerel.levoice.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.galnerel.levoice.bean.MaterialDetailBean;

class ItemClickListener implements View.OnClickListener {
    private final ViewHolder holder;
    private final int position;
    final MaterialDetailListAdapter adapter;
    private final MaterialDetailBean bean;

    ItemClickListener(MaterialDetailListAdapter adapter,
            ViewHolder holder, MaterialDetailBean bean, int position) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //第一次点击播放
        if (adapter.playingPosition == -1) {
            // These three flags block a second start while a task is still starting, loading or
            // playing. startPlay sets them before its task runs.
            if (!adapter.started && !adapter.playing && !adapter.loading) {
                adapter.showLoading(holder);
                // getView fills the local path only when the cached file exists on disk.
                if (TextUtils.isEmpty(bean.getLocalPath())) {
                    //该素材未采集
                    adapter.startPlay(bean, holder, position, "play");
                } else {
                    //如果本地文件路径不为空,即已经采集
                    adapter.startPlay(bean, holder, position, "localPlay");
                }
            }
        } else {
            if (adapter.playingPosition == position) {
                //当前点击的条目正在播放,变化如下
                //1.正在加载-->停止播放
                //2.正在播放-->停止播放
                if (adapter.loading) {
                    // A loading task is stopped with stopPlayer and its spinner is hidden, while a
                    // playing one goes through stopAndRelease.
                    adapter.player.stopPlayer();
                    adapter.hideLoading(holder);
                    adapter.loading = false;
                    adapter.playing = false;
                } else if (adapter.playing) {
                    adapter.player.stopAndRelease();
                    adapter.playing = false;
                }
                // Resetting to -1 makes the next tap on any row take the start branch.
                adapter.playingPosition = -1;
            } else {
                //点击的条目不是正在播放的条目（无论正在播放或加载，都发生变化）
                if (adapter.playingPosition != -1 && adapter.playingPosition != position) {
                    if (adapter.loading) {
                        adapter.player.stopPlayer();
                        // The spinner hidden is the one on the previously playing row
                        // (currentHolder), not on the row just tapped.
                        adapter.hideLoading(adapter.currentHolder);
                        adapter.loading = false;
                        adapter.playing = false;
                    } else {
                        if (adapter.playing) {
                            adapter.player.stopAndRelease();
                            adapter.playing = false;
                        }
                    }
                    // For example, with row 2 playing, a tap on row 5 stops row 2, resets the
                    // position, and starts row 5 if all three flags are clear.
                    adapter.playingPosition = -1;
                    //点击播放新的条目
                    if (!adapter.started && !adapter.playing && !adapter.loading) {
                        adapter.showLoading(holder);
                        //该素材未采集
                        if (TextUtils.isEmpty(bean.getLocalPath())) {
                            adapter.startPlay(bean, holder, position, "play");
                        } else {
                            adapter.startPlay(bean, holder, position, "localPlay");
                        }
                    }
                }
            }
        }
    }
}
