/*
 * Loads an image from a URL string, a resource id or a file into an ImageView through Glide. The
 * three short overloads pass the launcher icon as both the placeholder and the error image to the
 * matching full overload.
 */
package com.cybero.yxg.util.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cybero.yxg.R;

import java.io.File;

public class DisplayImgUtil {

    public static void displayImg(Context context,ImageView imageView,String url) {
        displayImg(context,imageView,url,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }

    public static void displayImg(Context context,ImageView imageView,int resId) {
        displayImg(context,imageView,resId,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }


    public static void displayImg(Context context,ImageView imageView,File file) {
        displayImg(context,imageView,file,R.mipmap.ic_launcher,R.mipmap.ic_launcher);
    }

    /**
     * Each full overload builds the same request: a placeholder while loading, a zero-length
     * crossfade, fit-center scaling, disk caching of the source data rather than transformed
     * results, and the error image on failure.
     */
    public static void displayImg(Context context,ImageView imageView, String url, int loadingResId, int loadingFailsResId){
        Glide.with(context).load(url).
                placeholder(loadingResId).crossFade(0).
                fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).
                error(loadingFailsResId).
                into(imageView);
    }

    public static void displayImg(Context context,ImageView imageView,int resId, int loadingResId, int loadingFailsResId){
        // Glide.with(context) ties the request to the lifecycle of the context when that context
        // is an Activity.
        Glide.with(context).load(resId).
                placeholder(loadingResId).crossFade(0).
                fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).
                error(loadingFailsResId).
                into(imageView);
    }

    public static void displayImg(Context context,ImageView imageView,File file, int loadingResId, int loadingFailsResId){
        Glide.with(context).load(file).
                placeholder(loadingResId).crossFade(0).
                fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).
                error(loadingFailsResId).
                into(imageView);
    }

}
