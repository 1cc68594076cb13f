/*
 * A builder for one HTTP call. build(context) and the setters fill the fields, setHttpReqCallBack
 * links the callback to this request, and startRequest sends the call on OkHttp's shared client.
 * The answer is parsed off the main thread with the callback's type token, and answer() and fail()
 * then post the outcome through a main-looper Handler. fail() also records which error it was, so
 * showErrorDialog can show the matching dialog and resend the same request on refresh.
 */
package com.cybero.yxg.util.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cybero.yxg.util.sharedpreferences.UserMsgSF;
import com.cybero.yxg.util.tools.LogUtil;
import com.cybero.yxg.util.tools.ToastUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the server. Mode 1 is a POST, 2 a GET, 3 a PUT: a GET carries the parameters as
 * its query, a POST or PUT as a JSON body. Every request carries the signed-in user's consId and
 * key (UserMsgSF) as headers. The answer {errorCode, errorMsg, data} goes to the callback on the
 * main thread: errorCode 0 to succeed(data), another code to onUnSucceed, no answer or an
 * unreadable one to onFailure.
 */
public class HttpReq {

    /**
     * Static, so every request shares one client with its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    private final Context context;
    /**
     * OkHttp answers on its worker threads; this handler moves every callback onto the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * GET unless setHttpMode says otherwise; any value other than 1 or 3 is also sent as a GET.
     */
    private int httpMode = 2;
    private String url;
    private Map<String, Object> paramMap;
    private boolean isShowToast = false;
    private HttpReqCallBack callBack;
    /**
     * Set by fail() and read by showErrorDialog to pick the kind of dialog.
     */
    private int errorStyle;

    private HttpReq(Context context) {
        this.context = context;
    }

    public static HttpReq build(Context context) {
        return new HttpReq(context);
    }

    public HttpReq setHttpMode(int httpMode) {
        this.httpMode = httpMode;
        return this;
    }

    public HttpReq setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpReq setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
        return this;
    }

    /** true: a refusal's message is also shown to the user. */
    public HttpReq setIsShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
        return this;
    }

    public <T> HttpReq setHttpReqCallBack(HttpReqCallBack<T> callBack) {
        this.callBack = callBack;
        // Gives the callback a reference back to this request.
        callBack.httpReq = this;
        return this;
    }

    public void startRequest() {
        // A missing map is sent as no parameters: an empty query for a GET, or the JSON {} for a
        // POST or PUT.
        Map<String, Object> params = paramMap == null ? new HashMap<String, Object>() : paramMap;
        Request.Builder builder = new Request.Builder();
        String consId = UserMsgSF.getInstance().getUserId();
        String key = UserMsgSF.getInstance().getUserKey();
        // The headers go out only when both values exist, so a request without a signed-in user
        // carries neither.
        if (consId != null && key != null) {
            builder.header("consId", consId).header("key", key);
        }
        if (httpMode == 1 || httpMode == 3) {
            builder.url(url).method(httpMode == 1 ? "POST" : "PUT", RequestBody.create(JSON, gson.toJson(params)));
        } else {
            // url must be a full http or https address, as HttpUrl.parse gives null otherwise.
            // Null values are left out and others become text, e.g. {first=0, limit=20} adds
            // first=0 and limit=20 to the query.
            HttpUrl.Builder query = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    query.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(query.build());
        }
        // Runs on the caller's thread before the call is queued; the callback must already be set,
        // since it is used here without a check.
        callBack.normalToNet();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("请求失败 " + url + " " + e);
                // A timeout picks the time-out style; any other I/O error picks the network style.
                fail(e instanceof SocketTimeoutException ? DialogForHttpError.DIALOG_FOR_TIME_OUT : DialogForHttpError.DIALOG_FOR_NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResBaseBean<?> bean = null;
                try {
                    // A non-2xx status leaves bean null, so it is reported the same way as an
                    // unreadable body, as a server error.
                    if (response.isSuccessful()) {
                        // The callback's type token decides what data is parsed into, e.g.
                        // ResBaseBean<ArrayList<SolutionListItemBean>>.
                        bean = gson.fromJson(response.body().string(), callBack.typeToken.getType());
                    }
                } catch (Exception e) {
                    LogUtil.e("无法读取的应答 " + url + " " + e);
                } finally {
                    // The response is closed on every path, including a parse error.
                    response.close();
                }
                if (bean == null) {
                    fail(DialogForHttpError.DIALOG_FOR_SEVER_ERROR);
                } else {
                    answer(bean);
                }
            }
        });
    }

    private void answer(final ResBaseBean<?> bean) {
        handler.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // Only errorCode 0 counts as success; any other code, together with errorMsg, goes
                // to onUnSucceed after the optional toast.
                if (bean.errorCode == 0) {
                    callBack.succeed(bean.data);
                } else {
                    if (isShowToast) {
                        ToastUtil.showToast(context, bean.errorMsg);
                    }
                    callBack.onUnSucceed(bean.errorCode, bean.errorMsg);
                }
            }
        });
    }

    private void fail(final int style) {
        errorStyle = style;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message follows the recorded style; a style that is neither network nor
                // time-out, i.e. the server error, gets the third text.
                callBack.onFailure(style == DialogForHttpError.DIALOG_FOR_NET_ERROR ? "网络异常,请检查网络后重试"
                        : style == DialogForHttpError.DIALOG_FOR_TIME_OUT ? "连接超时,请稍后重试" : "服务器繁忙,请稍后重试");
            }
        });
    }

    /** The error dialog of the last failure: back gives the request up, refresh sends it again. */
    void showErrorDialog() {
        // The dialog needs a live activity window; for any other context, or for an activity that
        // is finishing, nothing is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        final DialogForHttpError dialog = DialogForHttpError.build(context).setDialogStyle(errorStyle).setLin2Visiable(false);
        dialog.setClickListener(new DialogForHttpError.ClickListener() {
            @Override
            public void back() {
                dialog.dismiss();
                callBack.stopToBack();
            }

            @Override
            public void refresh() {
                dialog.dismiss();
                // Refresh resends with the same settings and callback, so normalToNet and the
                // answer handling run again.
                startRequest();
            }
        });
        dialog.show();
    }
}
