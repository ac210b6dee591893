package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.selnolix.main_server.video.MediaInfo;

/** The small picture of a shared media item (MainService's notification); null when there is none. */
public class ThumbnailLoader {

    public static Bitmap getThumbBitmap(MediaInfo info, Context context) {
        try {
            if (info.getType() == MediaInfo.MediaType.IMAGE) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                return MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                        Long.parseLong(info.getId()), MediaStore.Images.Thumbnails.MICRO_KIND, options);
            } else if (info.getType() == MediaInfo.MediaType.VIDEO) {
                return ThumbnailUtils.createVideoThumbnail(info.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
            }
        } catch (NumberFormatException e) {
            // an item without a media store id has no thumbnail
        }
        return null;
    }
}
