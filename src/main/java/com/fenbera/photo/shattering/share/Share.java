/*
 * Process-wide static state for the shattering screens. CropImageActivity sets photochangeflag,
 * AlbumImagesActivity sets imageUrl, and FontActivity sets FONT_FLAG and TEXT_DRAWABLE; each value
 * lasts until it is changed or the process ends.
 */
package com.fenbera.photo.shattering.share;

import android.graphics.Bitmap;

import com.fenbera.photo.shattering.StickerView.DrawableSticker;

public class Share {

    public static boolean photochangeflag = false;
    public static String imageUrl = "";
    public static boolean is_camera_background = false;
    public static boolean FONT_FLAG = false;
    public static DrawableSticker TEXT_DRAWABLE;
    public static boolean isStickerAvail = false;
    public static boolean isStickerTouch = false;
    public static Bitmap EDITED_IMAGE;
}
