package com.cybero.yxg.util.net;

import com.google.gson.reflect.TypeToken;

/**
 * The answer of one HttpReq, on the main thread. The TypeToken names the type of the answer's
 * data.
 */
public abstract class HttpReqCallBack<T> {

    final TypeToken<ResBaseBean<T>> typeToken;
    HttpReq httpReq;

    public HttpReqCallBack(TypeToken<ResBaseBean<T>> typeToken) {
        this.typeToken = typeToken;
    }

    /** errorCode 0: the answer's data. */
    public abstract void succeed(T data);

    /** The server refused: errorCode and errorMsg of the answer. */
    public void onUnSucceed(int code, String msg) {
    }

    /** No answer, or one that cannot be read: the error dialog offers to go back or to try again. */
    public void onFailure(String msg) {
        if (httpReq != null) {
            httpReq.showErrorDialog();
        }
    }

    /** The request goes out. */
    public void normalToNet() {
    }

    /** The user gave the request up (the back arrow of the error dialog). */
    public void stopToBack() {
    }
}
