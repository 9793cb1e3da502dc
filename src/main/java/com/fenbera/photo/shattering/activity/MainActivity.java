/*
 * Hosts the shatter-effect editor. A cropped image file named by the "cropfile" extra is decoded
 * and run through a Shatter filter on a background task. The result is shown in an image view
 * sized to the screen width, and the frame and sticker overlays are given the same measured size.
 * Seek bars, rotate toggles and a color picker each rewrite one slot of the filter's parameter
 * arrays, then re-run the filter on the original bitmap. Saving captures the composed layout into
 * a shared static bitmap, writes it as a PNG on a background task and opens a full-screen viewer.
 * Permission results resume whichever action image_name records.
 */
package com.fenbera.photo.shattering.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.fenbera.photo.R;
import com.fenbera.photo.activity.FullScreenImageActivity;
import com.fenbera.photo.coloreffect.adapter.StickerAdapter_Assets;
import com.fenbera.photo.coloreffect.share.StickerModel_Assets;
import com.fenbera.photo.image.ImagePicker;
import com.fenbera.photo.model.StickerModel;
import com.fenbera.photo.share.DisplayMetricsHandler;
import com.fenbera.photo.share.MainApplication;
import com.fenbera.photo.share.Share;
import com.fenbera.photo.shattering.StickerView.DrawableSticker;
import com.fenbera.photo.shattering.StickerView.StickerView;
import com.fenbera.photo.shattering.effect.Filter;
import com.fenbera.photo.shattering.effect.Shatter;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for every bottom-bar and option view wired in setListener, and
 * dispatches on the view id in onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static reference to the running instance, set in onCreate. The tasks, dialogs and permission
     * calls use it as their Context, so it only holds this screen once onCreate has run.
     */
    public static Activity activity;
    ImageView EffectedImage, img_back, iv_cancel, img_threerotate;
    ImageView img_rotate, img_gallery, img_cubebackcolor, img_completeEdit, img_addtext, img_frame, img_sticker, img_tools;
    LinearLayout ShatteroptionLayout, rotateLayout, threed_rotateLayout, setheightlayout, ll_row_sticker, bottomoptions;
    IndicatorSeekBar seekBarcount, seekBarx;
    /**
     * Public static, so these two views can be reached without an instance of this activity. Both
     * are bound in findview and resized together with the effect view in firstload.
     */
    public static ImageView frameimage;
    public static StickerView stickerView;
    RelativeLayout effectimageLayout;
    /**
     * bitmap is the unfiltered source decoded in init. bm holds the first filtered result and
     * changFinalBitmap holds each later one. Both are derived from bitmap, not from the previous
     * output.
     */
    Bitmap bitmap, bm, changFinalBitmap;
    /**
     * Latest seek bar positions. They are stored while dragging and only handed to the filter when
     * the touch ends.
     */
    int process_of_count, process_of_X;
    Filter filter;
    private Animation bottomUp, bottomDown;
    private boolean fun = true;
    /**
     * funRotate and funDRotate track whether the matching block option is on. They start true, so
     * the first tap on each toggle turns its option off.
     */
    private boolean funRotate = true;
    private boolean funDRotate = true;
    RecyclerView rv_sticker;
    TextView txtgallery, txttools, txttext, txtframe, txtsticker;
    /**
     * Shared list of stickers added on this screen, both text from the font screen and images
     * picked from assets. Being static, it belongs to the class rather than to one instance.
     */
    public static List<DrawableSticker> drawables_sticker = new ArrayList<>();
    private ArrayList<StickerModel> list = new ArrayList<>();
    ViewTreeObserver vto;
    /**
     * Measured size of the effect image after layout. Both stay 0 until the first pre-draw
     * callback set up in firstload runs.
     */
    int imgFinalHeight = 0, imgFinalWidth = 0;
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
     * to choose the follow-up action.
     */
    private final int STORAGE_PERMISSION_CODE = 35, CAMERA_PERMISSION_CODE = 34;
    /**
     * Records which action asked for permission ("camera", "gallery" or "save"), so the grant
     * callback can resume that action.
     */
    private String image_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        activity = MainActivity.this;
        // One filter instance serves the whole activity. Its parameter arrays are changed in place
        // by the controls and read again on each Apply.
        filter = new Shatter();

        // The screen size is stored in Share before any task starts, because firstload reads
        // Share.screenWidth to compute the image height.
        Share.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        Share.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Order matters here. findview binds the views that init needs, since init starts
        // firstload and that task uses EffectedImage. setListener attaches handlers to those same
        // found views.
        findview();
        init();
        setListener();
    }

    private void findview() {
        ll_row_sticker =  findViewById(R.id.ll_row_sticker);
        iv_cancel =  findViewById(R.id.iv_cancel);
        txtgallery =  findViewById(R.id.txtgallery);
        txttools = findViewById(R.id.txttools);
        txttext =  findViewById(R.id.txttext);
        txtframe =  findViewById(R.id.txtframe);
        txtsticker =  findViewById(R.id.txtsticker);
        img_back =  findViewById(R.id.img_back);
        EffectedImage =  findViewById(R.id.ShatterImage);
        img_gallery =  findViewById(R.id.gallery);
        img_addtext =  findViewById(R.id.addtext);
        img_frame = findViewById(R.id.frame);
        img_sticker =  findViewById(R.id.sticker);
        img_tools =  findViewById(R.id.tools);
        ShatteroptionLayout =  findViewById(R.id.Shatteroption);
        rotateLayout =  findViewById(R.id.rotateLayout);

        threed_rotateLayout =  findViewById(R.id.threed_rotateLayout);
        img_rotate =  findViewById(R.id.img_rotate);
        img_threerotate =  findViewById(R.id.img_threerotate);
        img_cubebackcolor =  findViewById(R.id.img_cubebackcolor);
        seekBarcount = findViewById(R.id.seekbarcount);
        seekBarx = findViewById(R.id.seekbarx);
        frameimage =  findViewById(R.id.frameimage);
        img_completeEdit =  findViewById(R.id.completeEdit);
        effectimageLayout =  findViewById(R.id.effectView);
        stickerView =  findViewById(R.id.stickerView);
        bottomoptions = findViewById(R.id.bottomoptions);
        setheightlayout = findViewById(R.id.setheightlayout);
        rv_sticker = findViewById(R.id.rv_sticker);
        // The sticker strip scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_sticker.setLayoutManager(linearLayoutManager);
        // The asset manager is fetched on the UI thread here, and GetSticker later reads it on a
        // background thread.
        assetManager = getAssets();
    }

    private void init() {

        // When the shared flag is set, stickers left on the static StickerView list from an
        // earlier photo are cleared and the flag is reset, so the new image starts on an empty
        // canvas.
        if (com.fenbera.photo.shattering.share.Share.photochangeflag) {
            Log.e("stickerview", "call");
            StickerView.mStickers.clear();
            com.fenbera.photo.shattering.share.Share.photochangeflag = false;
        }
        // The source is decoded only when the "cropfile" extra is present, from profile.png inside
        // that directory. Without the extra, bitmap is not assigned here.
        if (getIntent().hasExtra("cropfile")) {
            File ProfilePicFile = new File(getIntent().getStringExtra("cropfile"), "profile.png");
            FileInputStream in = null;
            try {
                in = new FileInputStream(ProfilePicFile);
            } catch (FileNotFoundException e) {
                // A missing file is only logged and leaves in null. The close below is skipped in
                // that case.
                e.printStackTrace();
            }
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first filter pass runs off the UI thread, and its result is shown in
        // firstload.onPostExecute.
        new firstload().execute();

        list.clear();
    }

    private void setListener() {
        img_back.setOnClickListener(this);
        img_tools.setOnClickListener(this);
        img_gallery.setOnClickListener(this);
        img_sticker.setOnClickListener(this);
        img_frame.setOnClickListener(this);
        img_addtext.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        threed_rotateLayout.setOnClickListener(this);
        img_cubebackcolor.setOnClickListener(this);
        img_completeEdit.setOnClickListener(this);
        // The count bar rebuilds parameter slot 0 with the released value and a range of 2 to 100,
        // then re-runs the whole filter from the source bitmap.
        seekBarcount.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The value is only recorded during the drag. No filtering starts until the touch
                // is released.
                process_of_count = seekParams.progress;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                filter.intPar[0] =
                        new Filter.IntParameter("Count", process_of_count, 2, 100);
                new changestyle().execute();
            }
        });

        seekBarx.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                process_of_X = seekParams.progress;
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Slot 1 is rebuilt as a percentage from 0 to 100. Each release starts a new
                // changestyle task.
                filter.intPar[1] =
                        new Filter.IntParameter("X", "%", process_of_X, 0, 100);
                new changestyle().execute();
            }
        });
    }

    private void showCamera() {
        try {
            // Any exception from the picker is only logged, so a failure leaves the screen
            // unchanged.
            ImagePicker.pickImage(MainActivity.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result whose picked file exists on disk moves on to cropping. Canceled
        // or failed picks are ignored.
        if (resultCode == RESULT_OK) {
            Uri _uri = ImagePicker.getImageFromResult(this, requestCode, resultCode, data);
            if (_uri != null) {
                File Image_file = new File(_uri.getPath());
                if (Image_file.exists()) {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    // The path reaches the crop screen two ways: through the shared imageUrl field
                    // and through the intent extra.
                    com.fenbera.photo.shattering.share.Share.imageUrl = Image_file.getAbsolutePath();
                    intent.putExtra("selected_phone_image", Image_file.getAbsolutePath());
                    // SINGLE_TOP lets an existing crop screen at the top of the stack receive this
                    // intent instead of a second copy being created.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each case hides the panels it does not use. The five tool cases also tint their own icon
        // and label yellow and the other four grey, so exactly one tool shows as selected.
        switch (view.getId()) {

            // Closes the option and sticker panels without changing any filter setting.
            case R.id.iv_cancel:
                iv_cancel.setVisibility(View.GONE);
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                break;

            // Panels are hidden before the exit confirmation from onBackPressed is shown.
            case R.id.img_back:
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.GONE);
                onBackPressed();
                break;

            case R.id.completeEdit:
                iv_cancel.setVisibility(View.GONE);
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                // image_name is set before the permission check, so a later grant can continue
                // with the save.
                image_name = "save";
                // If permission has to be requested, saving is deferred to
                // onRequestPermissionsResult.
                if (checkAndRequestPermissions(STORAGE_PERMISSION_CODE))
                    saveImage();
                break;

            case R.id.tools:
                ShatteroptionLayout.setVisibility(View.VISIBLE);
                rv_sticker.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.VISIBLE);
                img_gallery.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_tools.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.yellowcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_addtext.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);

                txtgallery.setTextColor(getResources().getColor(R.color.greycolor));
                txttools.setTextColor(getResources().getColor(R.color.yellowcolor));
                txttext.setTextColor(getResources().getColor(R.color.greycolor));
                txtframe.setTextColor(getResources().getColor(R.color.greycolor));
                txtsticker.setTextColor(getResources().getColor(R.color.greycolor));

                // ShatteroptionLayout holds the seek bars and toggles, and it slides in with the
                // bottom_up animation on each tap.
                ShatteroptionLayout.setVisibility(View.VISIBLE);
                bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                ShatteroptionLayout.startAnimation(bottomUp);
                break;

            case R.id.gallery:
                img_gallery.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.yellowcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_tools.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_addtext.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                txtgallery.setTextColor(getResources().getColor(R.color.yellowcolor));
                txttools.setTextColor(getResources().getColor(R.color.greycolor));
                txttext.setTextColor(getResources().getColor(R.color.greycolor));
                txtframe.setTextColor(getResources().getColor(R.color.greycolor));
                txtsticker.setTextColor(getResources().getColor(R.color.greycolor));
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.GONE);

                // The gallery tool opens the Camera/Gallery choice sheet instead of a picker
                // directly.
                OptionDialog();
                break;

            case R.id.addtext:
                img_gallery.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_tools.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_addtext.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.yellowcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                txtgallery.setTextColor(getResources().getColor(R.color.greycolor));
                txttools.setTextColor(getResources().getColor(R.color.greycolor));
                txttext.setTextColor(getResources().getColor(R.color.yellowcolor));
                txtframe.setTextColor(getResources().getColor(R.color.greycolor));
                txtsticker.setTextColor(getResources().getColor(R.color.greycolor));
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.GONE);
                // Text is made in FontActivity. onResume picks it up through Share.FONT_FLAG and
                // Share.TEXT_DRAWABLE.
                startActivity(new Intent(activity, FontActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.frame:
                img_gallery.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_tools.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.yellowcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_addtext.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                txtgallery.setTextColor(getResources().getColor(R.color.greycolor));
                txttools.setTextColor(getResources().getColor(R.color.greycolor));
                txttext.setTextColor(getResources().getColor(R.color.greycolor));
                txtframe.setTextColor(getResources().getColor(R.color.yellowcolor));
                txtsticker.setTextColor(getResources().getColor(R.color.greycolor));
                ShatteroptionLayout.setVisibility(View.GONE);
                // The frame overlay takes the effect image's current measured size before the
                // frame screen opens.
                frameimage.getLayoutParams().height = EffectedImage.getMeasuredHeight();
                frameimage.getLayoutParams().width = EffectedImage.getMeasuredWidth();

                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.GONE);
                iv_cancel.setVisibility(View.GONE);

                startActivity(new Intent(activity, FrameActivity.class));
                break;

            case R.id.sticker:
                img_gallery.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_tools.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_frame.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_sticker.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.yellowcolor), android.graphics.PorterDuff.Mode.SRC_IN);
                img_addtext.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.greycolor), android.graphics.PorterDuff.Mode.SRC_IN);
                txtgallery.setTextColor(getResources().getColor(R.color.greycolor));
                txttools.setTextColor(getResources().getColor(R.color.greycolor));
                txttext.setTextColor(getResources().getColor(R.color.greycolor));
                txtframe.setTextColor(getResources().getColor(R.color.greycolor));
                txtsticker.setTextColor(getResources().getColor(R.color.yellowcolor));
                ShatteroptionLayout.setVisibility(View.GONE);
                rv_sticker.setVisibility(View.VISIBLE);
                iv_cancel.setVisibility(View.VISIBLE);
                // Stickers are loaded again from assets on every tap of this tool.
                LoadSticker();
                break;

            case R.id.rotateLayout:
                // Each tap flips funRotate, swaps the icon and writes the new state into boolean
                // slot 0 before re-filtering. Example: the first tap stores false and shows the
                // box icon, and the second stores true and shows the rotate icon again.
                if (funRotate) {
                    img_rotate.setImageResource(R.drawable.box);
                    funRotate = false;
                    filter.boolPar[0] =
                            new Filter.BoolParameter("Rotate Blocks", false);
                    new changestyle().execute();
                } else {
                    funRotate = true;
                    img_rotate.setImageResource(R.drawable.rotate);
                    filter.boolPar[0] =
                            new Filter.BoolParameter("Rotate Blocks", true);
                    new changestyle().execute();
                }
                break;

            case R.id.threed_rotateLayout:
                // Same toggle pattern as rotateLayout, using funDRotate and boolean slot 1.
                if (funDRotate) {
                    img_threerotate.setImageResource(R.drawable.box);
                    funDRotate = false;
                    filter.boolPar[1] =
                            new Filter.BoolParameter("Shattered Blocks", false);
                    new changestyle().execute();
                } else {
                    funDRotate = true;
                    img_threerotate.setImageResource(R.drawable.rotate);
                    filter.boolPar[1] =
                            new Filter.BoolParameter("Shattered Blocks", true);
                    new changestyle().execute();
                }
                break;

            case R.id.img_cubebackcolor:

                // Only the positive button changes the filter: the chosen color goes into color
                // slot 0 and the image is re-filtered. Selecting on the wheel alone, or pressing
                // cancel, leaves the filter as it was.
                ColorPickerDialogBuilder
                        .with(this)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                filter.colorPar[0] =
                                        new Filter.BackColorParameter(selectedColor);
                                new changestyle().execute();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;


        }
    }


    /**
     * Shows a sheet anchored to the bottom, using the option_dialog layout, and relabels its first
     * two buttons as Camera and Gallery.
     */
    public void OptionDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.option_dialog, null);
        Button btn_camera = contentView.findViewById(R.id.change_bg);
        Button btn_gallery = contentView.findViewById(R.id.change_fg);
        Button btn_cancel = contentView.findViewById(R.id.cancel_option);


        final Dialog mBottomSheetDialog = new Dialog(this, R.style.DialogAnimation);
        mBottomSheetDialog.setContentView(contentView);
        mBottomSheetDialog.setCancelable(true);
        // Window size and gravity are set after setContentView, so the sheet spans the full width
        // at the bottom of the screen.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        btn_camera.setText("Camera");
        btn_gallery.setText("Gallery");

        // Records the pending action first. Only if permission is already held does it flag a
        // camera background in Share and open the picker directly.
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                image_name = "camera";
                // The check tests storage permissions. CAMERA_PERMISSION_CODE only decides which
                // branch runs when the result comes back.
                if (checkAndRequestPermissions(CAMERA_PERMISSION_CODE)) {
                    com.fenbera.photo.shattering.share.Share.is_camera_background = true;
                    showCamera();
                }
            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                // Asks the runtime to collect garbage before moving to the image picker screens;
                // the runtime may ignore the request.
                System.gc();
                Runtime.getRuntime().gc();
                image_name = "gallery";
                if (checkAndRequestPermissions(STORAGE_PERMISSION_CODE)) {
                    // Any face or album screens still held in their static fields are finished
                    // before a new FaceActivity is started.
                    if (FaceActivity.faceActivity != null)
                        FaceActivity.faceActivity.finish();
                    if (AlbumImagesActivity.activity != null)
                        AlbumImagesActivity.activity.finish();
                    Intent i = new Intent(activity, FaceActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets Share.flag to 0 before dismissing the sheet.
                Share.flag = 0;
                bottomDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                mBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Runs the first filter pass. It then sizes the image, effect layout, frame and sticker views
     * to the displayed image once layout has measured it.
     */
    public class firstload extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Share.showProgress(MainActivity.activity, "Processing...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Apply runs on a worker thread. bm is read back only in onPostExecute, on the UI
            // thread.
            bm = filter.Apply(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The result is used only while the dialog is still showing. If the dialog was already
            // dismissed, the image view is left unchanged.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();

                if (bm != null) {
                    EffectedImage.setImageBitmap(bm);
                    // The height scales the drawable's aspect ratio to the full screen width and
                    // is rounded up. Example: screenWidth 1080 and an 800x600 drawable give
                    // ceil(1080*600/800) = 810.
                    final int height = (int) Math.ceil((float) Share.screenWidth * EffectedImage.getDrawable().getIntrinsicHeight() / EffectedImage.getDrawable().getIntrinsicWidth());

                    EffectedImage.getLayoutParams().height = height;
                    vto = EffectedImage.getViewTreeObserver();
                    // Layout has not run yet, so the measured size is read in a one-shot pre-draw
                    // listener. It removes itself first so it does not run again on later frames.
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            EffectedImage.getViewTreeObserver().removeOnPreDrawListener(this);
                            imgFinalHeight = EffectedImage.getMeasuredHeight();
                            imgFinalWidth = EffectedImage.getMeasuredWidth();
                            // If the computed height exceeds the measured width, the width is
                            // recomputed from the measured height to keep the aspect ratio.
                            // Example: a measured height of 1500 for a 600x900 drawable gives a
                            // width of ceil(1500*600/900) = 1000.
                            if (height > imgFinalWidth) {
                                imgFinalWidth = (int) Math.ceil((float) imgFinalHeight * EffectedImage.getDrawable().getIntrinsicWidth() / EffectedImage.getDrawable().getIntrinsicHeight());
                            }

                            EffectedImage.getLayoutParams().width = imgFinalWidth;

                            // The effect layout, frame overlay and sticker view all get the same
                            // centered width and height. This lines the overlays up with the area
                            // that saveImage later captures.
                            RelativeLayout.LayoutParams effectlp = new RelativeLayout.LayoutParams(imgFinalWidth, imgFinalHeight);
                            effectlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            effectimageLayout.setLayoutParams(effectlp);

                            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(imgFinalWidth, imgFinalHeight);
                            frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            frameimage.setLayoutParams(frameParams);

                            RelativeLayout.LayoutParams effectlpSticker = new RelativeLayout.LayoutParams(imgFinalWidth, imgFinalHeight);
                            effectlpSticker.addRule(RelativeLayout.CENTER_IN_PARENT);

                            // The sticker view is given the frame's params object, so it is sized
                            // and centered the same way.
                            stickerView.setLayoutParams(frameParams);

                            // Returning true lets the current draw pass go ahead.
                            return true;
                        }
                    });
                }
            }
        }
    }


    /**
     * Re-runs the filter with the current parameters and swaps the result into the image view. The
     * layout sizes set by firstload are kept.
     */
    public class changestyle extends AsyncTask<Void, Void, Void> {
        Dialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = Share.showProgress(MainActivity.activity, "Processing...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Filtering always starts from bitmap, so changes replace earlier output rather than
            // stacking on it.
            changFinalBitmap = filter.Apply(bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                EffectedImage.setImageBitmap(changFinalBitmap);
            }
        }
    }

    /**
     * Writes the captured composition to a timestamped PNG and asks the media scanner to index it.
     * It then reports the outcome and moves on to the viewer.
     */
    public class saveImage extends AsyncTask<Void, Void, Void> {
        Dialog saveDialog;
        Bitmap finalBmp;
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            saveDialog = Share.showProgress(MainActivity.activity, "Saving...");
            saveDialog.show();
            // The capture is read on the UI thread from the shared field that saveImage() fills
            // just before execute.
            finalBmp = com.fenbera.photo.shattering.share.Share.EDITED_IMAGE;

        }

        @Override
        protected Void doInBackground(Void... voids) {
            File imageDir = new File(Share.IMAGE_PATH);
            if (!imageDir.exists()) {
                // Creates the directory together with any missing parent folders.
                imageDir.mkdirs();
            }

            // File names have one-second resolution. Two saves within the same second get the same
            // name, and FileOutputStream then overwrites the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            try {
                FileOutputStream fOut = null;
                File imageFile = null;
                try {
                    // When no capture exists the task returns before opening any stream, and the
                    // save is reported as failed.
                    if (finalBmp == null) {
                        Log.e("TAG", "Not Saved Image------------------------------------------------------->");
                        return null;
                    }
                    imageFile = new File(imageDir, timeStamp + ".png");
                    Log.e("TAG", "imageFile=>" + imageFile);
                    if (!imageFile.exists()) {
                        imageFile.createNewFile();
                    }
                    fOut = new FileOutputStream(imageFile);

                    // The return value of compress alone sets saved. PNG output ignores the
                    // quality argument of 100.
                    boolean written = finalBmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.close();
                    saved = written;
                    // Scanning the new path makes the file visible to media queries. Both
                    // callbacks are empty, so the task does not wait for the scan.
                    String[] paths = new String[]{imageFile.getAbsolutePath()};
                    MediaScannerConnection.scanFile(MainActivity.this.getApplicationContext(), paths, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        public void onMediaScannerConnected() {
                        }

                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } catch (Exception e) {
                    // Any failure while writing leaves saved false, and onPostExecute reports that
                    // as not saved.
                    e.printStackTrace();
                } finally {
                    try {
                        if (fOut != null) {
                            fOut.flush();
                        }
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The follow-up runs only while the dialog is still showing.
            if (saveDialog.isShowing()) {
                saveDialog.dismiss();
                if (!saved) {
                    Toast.makeText(MainActivity.activity, "Image not saved", Toast.LENGTH_LONG).show();
                    return;
                }

                Share.Fragment = "MyPhotosFragment";
                Random random = new Random();
                // nextInt(5) yields 0 to 4, so the ad branch is taken only for 0, about one save
                // in five.
                int r = random.nextInt(5);
                if (r % 5 == 0) {
                    // When requestNewInterstitial returns false, the viewer opens at once.
                    // Otherwise the listener below opens it after the ad is closed.
                    if (!MainApplication.getInstance().requestNewInterstitial()) {

                        nextActivity();
                    } else {
                        MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // The listener and ad references are cleared before LoadAds, so
                                // the next request starts with fresh ad objects.
                                MainApplication.getInstance().mInterstitialAd.setAdListener(null);
                                MainApplication.getInstance().mInterstitialAd = null;
                                MainApplication.getInstance().ins_adRequest = null;

                                MainApplication.getInstance().LoadAds();
                                nextActivity();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }
                        });
                    }
                } else {
                    nextActivity();
                }

            }

        }
    }

    /**
     * Builds the image to save from what is on screen, then hands it to the saveImage task.
     */
    private void saveImage() {


        // Control handles are hidden first, so the capture shows only the stickers and not their
        // editing controls.
        stickerView.setControlItemsHidden();
        effectimageLayout.setDrawingCacheEnabled(true);
        // The drawing cache is copied into a new bitmap before caching is switched off. The copy
        // keeps the pixels after the cache is released.
        com.fenbera.photo.shattering.share.Share.EDITED_IMAGE = Bitmap.createBitmap(effectimageLayout.getDrawingCache());
        effectimageLayout.setDrawingCacheEnabled(false);


        new saveImage().execute();
    }

    /**
     * Opens the full-screen viewer with an empty "avairy" extra and the right_in/left_out
     * transition.
     */
    private void nextActivity() {
        Toast.makeText(MainActivity.activity, "Image save successfully", Toast.LENGTH_LONG).show();
        Intent p = new Intent(MainActivity.activity, FullScreenImageActivity.class);
        p.putExtra("avairy", "");
        startActivity(p);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Returns true when at least one storage permission is granted. If neither is granted, both
     * are requested under the given code and false is returned. requestCode only tags the
     * callback.
     */
    private boolean checkAndRequestPermissions(final int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);

            return false;
        }
        return true;
    }

    /**
     * Chooses between asking again, sending the user to settings, or resuming the pending action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Android delivers empty arrays when a request is interrupted, and nothing is done in that
        // case.
        if (permissions.length == 0) {
            return;
        }
        // A single denied entry makes the whole request count as denied.
        boolean allPermissionsGranted = true;

        if (grantResults.length > 0 && grantResults != null) {
            for (int grantResult : grantResults)
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                    allPermissionsGranted = false;
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // When a rationale can be shown, the permissions are requested again by code:
                // camera asks for CAMERA, and storage asks for both storage permissions.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission);
                    switch (requestCode) {

                        case CAMERA_PERMISSION_CODE:

                            ActivityCompat.requestPermissions(activity,
                                    new String[]{android.Manifest.permission.CAMERA},
                                    CAMERA_PERMISSION_CODE);

                            break;
                        case STORAGE_PERMISSION_CODE:

                            ActivityCompat.requestPermissions(activity,
                                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    STORAGE_PERMISSION_CODE);

                            break;

                    }
                } else {
                    // A permission that is granted but offers no rationale is only logged. One
                    // that is denied without a rationale is treated as never-ask-again.
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        // permission was previously granted
                        Log.e("allowed", permission);
                    } else {
                        //Set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // A permanent denial shows a dialog naming the permission group, either storage or
            // camera, chosen from the request code.
            if (somePermissionsForeverDenied) {
                String at = "";
                switch (requestCode) {
                    case STORAGE_PERMISSION_CODE:
                        at = "storage";
                        break;

                    case CAMERA_PERMISSION_CODE:
                        at = "camera";
                        break;
                }

                // The positive button, labelled Cancel, only closes the dialog. The negative
                // button, labelled Ok, opens settings. setCancelable(false) means the dialog can
                // only be left through these buttons.
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Permissions Required")
                        .setMessage("Please allow permission for " + at + ".")
                        .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The package URI targets this app's own details page in system
                                // settings, and NEW_TASK is added to the intent.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainActivity.this.startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
            }
        } else {
            // On full grant the pending action resumes. For storage, image_name decides between
            // opening the gallery screen and saving.
            switch (requestCode) {

                // After the grant this calls ImagePicker.pickImage with a prompt, but it does not
                // set is_camera_background the way the direct path in OptionDialog does.
                case CAMERA_PERMISSION_CODE:
                    ImagePicker.pickImage(activity, "Select your image:");
                    break;
                case STORAGE_PERMISSION_CODE:
                    if (image_name == "gallery") {
                        Intent i = new Intent(activity, FaceActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    } else if (image_name == "save") {
                        saveImage();
                    }

                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {

        final Dialog exitDialog = new Dialog(activity);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.new_exit);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout btn_yes = exitDialog.findViewById(R.id.btn_yes);
        LinearLayout btn_no = exitDialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes finishes the face and album screens if they are still referenced, then
                // finishes this one. No only closes the dialog.
                exitDialog.dismiss();
                if (FaceActivity.faceActivity != null)
                    FaceActivity.faceActivity.finish();
                if (AlbumImagesActivity.activity != null)
                    AlbumImagesActivity.activity.finish();
                finish();
            }
        });
        Window window = exitDialog.getWindow();
        int width = DisplayMetricsHandler.getScreenWidth();
        window.setGravity(Gravity.CENTER);
        window.setLayout((int) (width * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new dialog is built on each call, so this check only guards this instance.
        if (!exitDialog.isShowing())
            exitDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // On return from the font screen, the shared text drawable is tagged "text" and added to
        // the canvas and to the shared list.
        if (com.fenbera.photo.shattering.share.Share.FONT_FLAG) {
            // The flag is cleared before use, so a later resume does not add the same text again.
            com.fenbera.photo.shattering.share.Share.FONT_FLAG = false;
            DrawableSticker TEXT_DRAWABLE = com.fenbera.photo.shattering.share.Share.TEXT_DRAWABLE;
            TEXT_DRAWABLE.setTag("text");
            stickerView.addSticker(TEXT_DRAWABLE);
            drawables_sticker.add(TEXT_DRAWABLE);
            com.fenbera.photo.shattering.share.Share.isStickerAvail = true;
            com.fenbera.photo.shattering.share.Share.isStickerTouch = true;
        }
        // Share.RestartApp runs on every resume, whether or not text was added.
        Share.RestartApp(activity);
    }

    private void LoadSticker() {
        new GetSticker().execute();
    }

    /**
     * Loads the asset stickers behind a progress dialog that cannot be cancelled, then binds them
     * to the horizontal list.
     */
    private class GetSticker extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Lists the "stickers" asset folder, sorts it numerically and decodes each file
                // into a Drawable on the background thread. A new list is started first, so opening
                // the sticker panel again shows each sticker once; the shown list stays as it is.
                stickerarray = new ArrayList<>();
                String[] stickers = assetManager.list("stickers");
                // Names are sorted by the number after the sticker_ prefix, so sticker_10 comes
                // after sticker_9 rather than after sticker_1.
                sortArray(stickers, "sticker_");
                for (int i = 0; i < stickers.length; i++) {
                    InputStream in = assetManager.open("stickers/" + stickers[i]);
                    Drawable d = Drawable.createFromStream(in, null);
                    // Each stream is closed right after decoding. An IOException ends the loop,
                    // and the stickers loaded before it are kept.
                    in.close();

                    StickerModel_Assets Amodel = new StickerModel_Assets();
                    Amodel.setDrawable(d);

                    stickerarray.add(Amodel);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // A new adapter is built over the freshly loaded stickerarray on each load.
            StickerAdapter_Assets mAdapter = new StickerAdapter_Assets(MainActivity.this, stickerarray);
            rv_sticker.setAdapter(mAdapter);

            mAdapter.setEventListener(new StickerAdapter_Assets.EventListener() {
                @Override
                public void onItemViewClicked(int pos) {
                    // pos indexes stickerarray, the list the adapter shows. Each tap wraps the
                    // drawable in a new DrawableSticker, so one asset can be added any number of
                    // times.
                    DrawableSticker imageDrawable = new DrawableSticker(stickerarray.get(pos).getDrawable());
                    imageDrawable.setTag("cartoon");
                    stickerView.addSticker(imageDrawable);
                    drawables_sticker.add(imageDrawable);
                    com.fenbera.photo.shattering.share.Share.isStickerAvail = true;
                    com.fenbera.photo.shattering.share.Share.isStickerTouch = true;
                    stickerView.setLocked(false);
                }

                @Override
                public void onDeleteMember(int pos) {

                }
            });
        }
    }

    /**
     * Filled by GetSticker on a worker thread. The adapter and click handler read it only after
     * onPostExecute.
     */
    private ArrayList<StickerModel_Assets> stickerarray = new ArrayList<>();
    /**
     * Set in findview and null before then.
     */
    private AssetManager assetManager;

    /**
     * Sorts in place by the integer between frontStr and the first dot. Example: "sticker_12.png"
     * splits on "sticker_" into "12.png", then on "." into "12". A name without the prefix, or
     * with a non-numeric part, makes the comparator throw.
     */
    private void sortArray(String[] stickers, final String frontStr) {
        Arrays.sort(stickers, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // ignore your prefix
                Integer i1 = Integer.valueOf(s1.split(frontStr)[1].split("\\.")[0]);
                Integer i2 = Integer.valueOf(s2.split(frontStr)[1].split("\\.")[0]);
                // Integer.compareTo gives ascending numeric order.
                return i1.compareTo(i2);
            }
        });
    }
}
