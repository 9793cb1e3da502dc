package com.fenbera.photo.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

public class Share {

    /**
     * These stay 0 until assigned. RestartApp reads a width of 0 as a fresh process.
     */
    public static int screenWidth, screenHeight;
    public static int flag = 0;
    public static String Fragment = "";
    // Saved pictures go here, on external storage.
    public static final String IMAGE_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/PhotoShattering";

    /**
     * A progress dialog with the given message that the user can't cancel. It is returned unshown.
     */
    public static Dialog showProgress(Activity activity, String message) {
        // The caller shows and dismisses it.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * When the system started the process again, the values held here are gone (screenWidth is 0):
     * the app starts again from its launcher activity and the given one is finished.
     */
    public static void RestartApp(Activity activity) {
        if (screenWidth == 0) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            // CLEAR_TOP removes the activities above the launcher activity in its task. The given
            // activity is then finished as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
