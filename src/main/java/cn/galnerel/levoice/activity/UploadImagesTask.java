/*
 * Sends each picture in chatActivity.selectedImages as a chat message. It reads the sequence,
 * local crop path, large URL, image URL and path of each item.
 */
package cn.galnerel.levoice.activity;

/**
 * <p>
 * Upload Images
 * </p>
 */
class UploadImagesTask implements Runnable {

    final PictureUploadCallback callback;

    UploadImagesTask(PictureUploadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The size is read once, so the loop covers the list as it was when the task started.
            int selectedImagesSize = callback.chatActivity.selectedImages.size();
            for (int i = 0; i < selectedImagesSize; i++) {
                callback.chatActivity.sendPicture(
                        Integer.parseInt(callback.chatActivity.selectedImages.get(i)
                                .getStrSeq()),
                        callback.chatActivity.selectedImages.get(i).getLocalcutpath(),
                        callback.chatActivity.selectedImages.get(i).getLargeUrl(),
                        callback.chatActivity.selectedImages.get(i).getImageUrl(),
                        callback.chatActivity.selectedImages.get(i).path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
