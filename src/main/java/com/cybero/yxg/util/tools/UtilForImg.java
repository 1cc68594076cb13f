package com.cybero.yxg.util.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.cybero.yxg.YxgApplication;

import java.io.File;

public class UtilForImg {

    /** A picture of the view as it is drawn now. */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A uri that another app (camera, installer) may use for the file: the app's FileProvider from Android 7. */
    public static Uri getUriFromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(YxgApplication.getInstence(), "com.cybero.yxg.fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
