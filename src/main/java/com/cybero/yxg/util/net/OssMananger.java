package com.cybero.yxg.util.net;

import java.io.File;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a photo to the object store and hands back the stored object's URL, which the app
 * later shows with Glide. The listener is called on the upload's own thread.
 */
public class OssMananger {

    private static final String OSS_URL = "https://oss.example:8889/yxg/oss/";
    private static OssMananger instance;

    private final OkHttpClient client = new OkHttpClient();
    private OnUploadListener onUploadListener;

    public static synchronized OssMananger getInstance() {
        if (instance == null) {
            instance = new OssMananger();
        }
        return instance;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    /** isTaskImg: a task's photo (folder task) or the user's head photo (folder head). */
    public void uploadFile(File file, boolean isTaskImg) {
        final String url = OSS_URL + (isTaskImg ? "task/" : "head/") + System.currentTimeMillis() + "_" + file.getName();
        Request request = new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("image/jpeg"), file)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                if (onUploadListener != null) {
                    onUploadListener.onFail();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (onUploadListener == null) {
                    return;
                }
                if (ok) {
                    onUploadListener.onUploadSucced(url);
                } else {
                    onUploadListener.onFail();
                }
            }
        });
    }

    public interface OnUploadListener {
        void onUploadSucced(String url);

        void onFail();
    }
}
