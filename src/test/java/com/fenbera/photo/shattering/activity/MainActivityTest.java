/*
 * Drives MainActivity from its opening on a cropped photo through to saving: the shown shatter
 * picture, the seek bars and toggles that re-render it, the colour dialog, stickers, text, frames,
 * the camera and gallery paths into the crop screen, saving with its storage permission, and the
 * exit dialog. Each test starts from open(), which empties the static sticker list and the save
 * folder so nothing leaks between tests. Most steps go through click() or drag(), which call
 * run(), so background rendering and posted work finish before any assertion. Screens that main
 * starts are brought up with follow().
 */
package com.fenbera.photo.shattering.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbera.photo.AppTestBase;
import com.fenbera.photo.R;
import com.fenbera.photo.activity.FullScreenImageActivity;
import com.fenbera.photo.image.ImagePicker;
import com.fenbera.photo.share.Share;
import com.fenbera.photo.shattering.StickerView.StickerView;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivityTest extends AppTestBase {

    /**
     * Both storage permissions, given together to grantStorage() and to onRequestPermissionsResult
     * so the grant results line up one per entry.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Kept so a test can pause and resume the same MainActivity, as the text test does so main
     * takes the font screen's text.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void open() throws Exception {
        // StickerView.mStickers is static and saved files stay on disk between tests, so both are
        // emptied first; otherwise a sticker or file from an earlier test would change the counts
        // checked here.
        StickerView.mStickers.clear();
        File[] saved = new File(Share.IMAGE_PATH).listFiles();
        if (saved != null) for (File file : saved) file.delete();
        // The activity opens on the folder from cropFolder(), which holds a 200 by 300 photo with
        // a red left half; run() lets its first rendering finish.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("cropfile", cropFolder().getPath())).setup();
        main = controller.get();
        run();
    }

    /**
     * The bitmap currently set on ShatterImage; tests compare it before and after an action, with
     * sameAs for equal pixels or == for the very same object.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.ShatterImage)).getDrawable()).getBitmap();
    }

    /**
     * Clicks and then runs, so the rendering or dialog the click sets off is done before the
     * caller looks.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        run();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /**
     * Reads pixel (48, 48) of the bitmap on the item at that adapter position; the item must
     * already be laid out, or findViewHolderForAdapterPosition gives null.
     */
    private static int stickerColor(RecyclerView list, int position) {
        return ((BitmapDrawable) ((ImageView) list.findViewHolderForAdapterPosition(position).itemView).getDrawable()).getBitmap().getPixel(48, 48);
    }

    @Test
    public void opensThePhotoShattered() {
        Bitmap bitmap = shown();
        // The photo is 200 by 300, so the picture keeps that 2:3 shape: a screen width of 1080
        // would give 1080 by 1620.
        assertEquals(Share.screenWidth, bitmap.getWidth());
        assertEquals(Share.screenWidth * 3 / 2, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
        // The screen is shorter than the photo: the width follows the height it is given.
        View image = main.findViewById(R.id.ShatterImage), layer = main.findViewById(R.id.effectView);
        // A delta of 1 allows for rounding: a height of 1000 gives 666 here while the layout may
        // give 667.
        assertEquals(image.getHeight() * 2 / 3, layer.getWidth(), 1);
        assertEquals(image.getHeight(), layer.getHeight());
    }

    @Test
    public void countReRendersWhenTheFingerLifts() {
        click(R.id.tools);
        Bitmap before = shown();
        View seekBar = main.findViewById(R.id.seekbarcount);
        // Drags from the middle to the left end; 2 is the lowest count, as ShatterTest shows
        // IntParameter raising smaller values to its minimum.
        drag(seekBar, seekBar.getWidth() / 2f, 5, 0, 5);
        assertEquals(2, main.filter.intPar[0].value);
        assertFalse(before.sameAs(shown()));
    }

    @Test
    public void xReRendersWhenTheFingerLifts() {
        click(R.id.tools);
        View seekBar = main.findViewById(R.id.seekbarx);
        // Dragging to the right end sets X to its maximum, 100.
        drag(seekBar, seekBar.getWidth() / 2f, 5, seekBar.getWidth(), 5);
        assertEquals(100, main.filter.intPar[1].value);
        // Nothing breaks up any more: the white back colour shows nowhere.
        assertEquals(0, count(shown(), Color.WHITE));
    }

    /**
     * Shared by both toggle tests; index is the boolPar entry the layout switches. The first click
     * sets it false and shows the box icon; the second brings back the rotate icon and the same
     * pixels as at first, so the same parameters give the same picture.
     */
    private void toggles(int layout, int icon, int index) {
        Bitmap before = shown();
        click(layout);
        assertEquals(R.drawable.box, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertFalse(main.filter.boolPar[index].value);
        assertFalse(before.sameAs(shown()));
        click(layout);
        assertEquals(R.drawable.rotate, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertTrue(before.sameAs(shown()));
    }

    @Test
    public void rotateToggleFlipsItsIconAndReRenders() {
        toggles(R.id.rotateLayout, R.id.img_rotate, 0);
    }

    @Test
    public void shatteredBlocksToggleFlipsItsIconAndReRenders() {
        toggles(R.id.threed_rotateLayout, R.id.img_threerotate, 1);
    }

    @Test
    public void colourPickerOkReRendersAndCancelDoesNot() {
        click(R.id.img_cubebackcolor);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView picker = (ColorPickerView) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Treats the picker as 12 columns wide. Touching cell (4.5, 1.5) picks column 4 of row 1,
        // the full row: hue 360 * 4 / 12 = 120 at saturation and value 1, which is Color.GREEN.
        float cell = picker.getWidth() / 12f;
        drag(picker, cell * 4.5f, cell * 1.5f, cell * 4.5f, cell * 1.5f);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run();
        assertEquals(Color.GREEN, main.filter.colorPar[0].color);
        assertTrue(count(shown(), Color.GREEN) > 0);

        Bitmap before = shown();
        click(R.id.img_cubebackcolor);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Touches near the top-left corner, selecting the first dot, hue 0 at saturation .4,
        // before cancelling; the colour must stay green and shown() must give the very same
        // bitmap, so no re-render ran.
        drag(dialog.findViewById(android.R.id.custom), 1, 1, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        run();
        assertEquals(Color.GREEN, main.filter.colorPar[0].color);
        assertTrue(before == shown());
    }

    @Test
    public void stickerPanelListsInNumberOrderAndATapAddsAMovableSticker() {
        click(R.id.sticker);
        click(R.id.sticker);
        RecyclerView list = main.findViewById(R.id.rv_sticker);
        // Four stickers; the colours at positions 2 and 3 check the order the test name calls
        // number order.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(Color.rgb(30, 136, 229), stickerColor(list, 2));
        assertEquals(Color.rgb(142, 36, 170), stickerColor(list, 3));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        StickerView stickers = main.findViewById(R.id.stickerView);
        // A new sticker appears at the view's centre; after the drag moves it 60 pixels right and
        // down, a point 40 left of the old centre is transparent and the point 60 down and right
        // shows the sticker colour.
        int cx = stickers.getWidth() / 2, cy = stickers.getHeight() / 2;
        assertEquals(Color.rgb(142, 36, 170), draw(stickers).getPixel(cx, cy));
        drag(stickers, cx, cy, cx + 60, cy + 60);
        Bitmap moved = draw(stickers);
        assertEquals(Color.TRANSPARENT, moved.getPixel(cx - 40, cy));
        assertEquals(Color.rgb(142, 36, 170), moved.getPixel(cx + 60, cy + 60));
    }

    @Test
    public void textFromFontActivityComesBackAsASticker() throws Exception {
        click(R.id.addtext);
        Activity font = follow(main);
        // Done with an empty text field only shows a toast and keeps the font screen open.
        font.findViewById(R.id.btn_done).performClick();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertFalse(font.isFinishing());
        ((EditText) font.findViewById(R.id.et_text)).setText("Hello");
        font.findViewById(R.id.btn_done).performClick();
        assertTrue(font.isFinishing());
        // main takes the typed text on resume, so after pause and resume one sticker is in the
        // static list and white pixels show in the sticker view.
        controller.pause().resume();
        assertEquals(1, StickerView.mStickers.size());
        StickerView stickers = main.findViewById(R.id.stickerView);
        assertTrue(count(draw(stickers), Color.WHITE) > 0);
    }

    @Test
    public void tappedFrameLiesOverThePhoto() throws Exception {
        click(R.id.frame);
        Activity frames = follow(main);
        ((RecyclerView) frames.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(frames.isFinishing());
        run();
        Bitmap layer = draw(main.findViewById(R.id.effectView));
        // Two pixels in from the left edge is the frame colour, while a quarter of the way in,
        // still in the photo's red left half, the photo shows through.
        assertEquals(Color.rgb(255, 193, 7), layer.getPixel(2, layer.getHeight() / 2));
        assertEquals(Color.RED, layer.getPixel(layer.getWidth() / 4, layer.getHeight() / 2));
    }

    /**
     * Grants storage, presses the gallery button and returns the newest dialog, whose options lead
     * to the camera (change_bg) or the gallery (change_fg).
     */
    private Dialog optionDialog() {
        grantStorage();
        click(R.id.gallery);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cameraPictureGoesToTheCropScreen() {
        optionDialog().findViewById(R.id.change_bg).performClick();
        // The option starts a chooser for a result; receiveResult hands back a 40 by 30 bitmap in
        // the data extra.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap taken = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", taken));
        // main writes that bitmap to a file and starts CropImageActivity with its path in
        // selected_phone_image; decoding the file gives width 40 again.
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(40, BitmapFactory.decodeFile(crop.getStringExtra("selected_phone_image")).getWidth());
    }

    @Test
    public void galleryPhotoIsCroppedAndOpensWithTheOldStickersGone() throws Exception {
        // Puts one entry in the static sticker list so the test can see that opening a new photo
        // empties it.
        StickerView.mStickers.add(null);
        // A 200 by 100 photo, red left and blue right, in folder Album1 of external storage, which
        // the album screen must list first.
        photo(new File(Environment.getExternalStorageDirectory(), "Album1"), "photo.png", 200, 100);
        optionDialog().findViewById(R.id.change_fg).performClick();
        // run() finishes pending work before follow() reads the started screen.
        run();
        Activity albums = follow(main);
        ListView list = albums.findViewById(R.id.lv_album);
        assertEquals("Album1", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity photos = follow(albums);
        ((RecyclerView) photos.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity crop = follow(photos);
        View cropView = crop.findViewById(R.id.crop_view);
        // The right half of the photo, which is blue.
        drag(cropView, cropView.getWidth() * .6f, 0, cropView.getWidth(), cropView.getHeight());
        crop.findViewById(R.id.btn_crop_done).performClick();
        // Crop done starts a new MainActivity, which replaces main for the checks that follow.
        main = (MainActivity) follow(crop);
        assertTrue(StickerView.mStickers.isEmpty());
        assertEquals(Color.BLUE, shown().getPixel(2, 2));
    }

    @Test
    public void saveWritesThePictureWithFrameAndStickerAndShowsIt() throws Exception {
        grantStorage();
        // A file where the folder should be: the save fails and says so.
        File folder = new File(Share.IMAGE_PATH);
        // open() emptied the folder, so delete() can remove it and createNewFile puts a plain file
        // in its place.
        folder.delete();
        assertTrue(folder.createNewFile());
        click(R.id.completeEdit);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // No screen starts after a failed save.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Removing the file lets the next save create the folder and write into it.
        folder.delete();
        click(R.id.frame);
        ((RecyclerView) follow(main).findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.sticker);
        ((RecyclerView) main.findViewById(R.id.rv_sticker)).findViewHolderForAdapterPosition(1).itemView.performClick();
        click(R.id.completeEdit);
        File[] saved = new File(Share.IMAGE_PATH).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        assertEquals(Color.rgb(211, 47, 47), picture.getPixel(1, 1));
        assertEquals(Color.rgb(67, 160, 71), picture.getPixel(cx, cy));
        // The sticker's border, where its square ends, is not in the picture.
        assertNotEquals(Color.YELLOW, picture.getPixel(cx - 48, cy));
        assertNotEquals(Color.YELLOW, picture.getPixel(cx - 47, cy));
        // After a good save main starts FullScreenImageActivity, whose first content child is an
        // ImageView with a drawable.
        Activity full = follow(main);
        assertTrue(full instanceof FullScreenImageActivity);
        assertNotNull(((ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());
    }

    @Test
    public void storageIsAskedBeforeSavingAndAFinalDenialExplains() {
        click(R.id.completeEdit);
        // Without storage permission, saving asks for it under request code 35 and writes nothing
        // yet.
        assertEquals(35, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(0, new File(Share.IMAGE_PATH).listFiles().length);
        main.onRequestPermissionsResult(35, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        grantStorage();
        // Granting and then answering granted under the same code 35 saves; run() lets the single
        // file be written.
        main.onRequestPermissionsResult(35, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        run();
        assertEquals(1, new File(Share.IMAGE_PATH).listFiles().length);
    }

    @Test
    public void backAsksFirstNoKeepsTheScreenYesClosesIt() throws Exception {
        // A second screen is open as well, so the test can see that Yes closes more than main.
        Activity albums = start(FaceActivity.class, new Intent());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No dismisses the exit dialog and leaves main running; the second back press opens a
        // fresh dialog, read again through getLatestDialog.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
        assertTrue(albums.isFinishing());
    }
}
