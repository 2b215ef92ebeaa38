/*
 * Walks the activity's pictures list in order and sends a chat message for each picture from its
 * sequence, local cut path, large url, image url and path.
 */
package cn.galnerel.levoice.activity;


class PictureUploadTask implements Runnable {
    final PictureListHttpCallback callback;

    PictureUploadTask(PictureListHttpCallback callback) {
        this.callback = callback;
    }

    public void run()
    {
        // A non-numeric strSeq throws NumberFormatException and stops the remaining sends.
        int i = callback.activity.pictures.size();
        for (int j = 0; j < i; ++j) {
            callback.activity.sendChatMessage(Integer.parseInt(callback.activity.pictures.get(j).getStrSeq()), callback.activity.pictures.get(j).getLocalcutpath(), callback.activity.pictures.get(j).getLargeUrl(), callback.activity.pictures.get(j).getImageUrl(), callback.activity.pictures.get(j).path);
        }
    }
}
