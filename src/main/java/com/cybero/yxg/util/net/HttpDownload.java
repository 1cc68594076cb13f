/*
 * Downloads one file over HTTP with OkHttp, saves it to local storage and reports progress,
 * success or failure to an HttpDownloadCallBack on the main thread. A caller gets an instance from
 * build, sets the URL and callback (and optionally the path and name) through chained setters,
 * then calls start. start checks the required settings, fills in defaults and hands off to
 * downLoad. The network call runs asynchronously, and every callback is posted through a Handler
 * on the main looper.
 */
package com.cybero.yxg.util.net;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.cybero.yxg.util.tools.LogUtil;
import com.cybero.yxg.util.tools.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDownload {

    private OkHttpClient mOkHttpClient ;
    private HttpDownloadCallBack callBack;

    /**
     * Bound to the context's main looper so callbacks run on the UI thread, while OkHttp runs
     * onResponse and onFailure on its own threads.
     */
    private Handler handler ;
    private Context context;


    private String fileUrl;//下载的文件url
    private String fileSavePath;//下载的文件路径
    private String fileSaveName;//下载的文件名

    private HttpDownload() {
    }

    private HttpDownload(Context context) {
        handler = new Handler(context.getMainLooper());
        this.context = context;
        mOkHttpClient = new OkHttpClient();
    }

    public static HttpDownload build(Context context){
        return new HttpDownload(context);
    }

    public HttpDownload setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public HttpDownload setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }

    public HttpDownload setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
        return this;
    }

    public HttpDownload setCallBack(HttpDownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * A missing URL or callback stops the download without an error. A toast is shown only when
     * the context is an Activity.
     */
    public void start(){
        if (TextUtils.isEmpty(fileUrl)){
            if (context instanceof Activity){
                ToastUtil.showToast(context, "请设置下载地址setFileUrl(String fileUrl)");
            }
            return;
        }

        if (callBack==null){
            if (context instanceof Activity){
                ToastUtil.showToast(context, "请设置下载回调setCallBack(MyDownloadCallBack callBack)");
            }
            return;
        }

        if (TextUtils.isEmpty(fileSaveName)){
            // Defaults to the URL's last segment including its slash. For example, .../app/v2.apk
            // gives /v2.apk, which File(parent, child) still joins as parent/v2.apk.
            fileSaveName = fileUrl.substring(fileUrl.lastIndexOf("/"),fileUrl.length());
        }

        if (TextUtils.isEmpty(fileSavePath)){
            fileSavePath = Environment.getExternalStorageDirectory().getPath();
        }

        downLoad();
    }

    /**
     * Calling this directly skips the checks and defaults in start, so the URL, callback, path and
     * name must already be set.
     */
    public void downLoad(){

        final Request request = new Request.Builder().url(fileUrl).build();

        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LogUtil.e("下载失败"+e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.downError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    // A non-success status is thrown into the catch below, so it reaches downError
                    // like any other failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("下载失败" + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(fileSavePath, fileSaveName);
                    // Opening the stream replaces any existing file with the same name.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent is bytes so far over content length, truncated by the int cast:
                        // 1024 of 4096 bytes gives 25. One progress post is made per chunk read.
                        final int progress = (int) (sum * 1.0f / total * 100);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.downLoadIng(progress);
                            }
                        });

                    }
                    // Success is posted only after the loop reaches the end of the stream and the
                    // data is flushed.
                    fos.flush();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.downSuccess(fileSavePath,fileSaveName);
                        }
                    });

                } catch (final Exception e) {
                    LogUtil.i("文件下载失败"+e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.downError(e);
                        }
                    });
                }

                finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    if (fos != null)
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                }
            }
        });
    }
}
