/*
 * Receives a download's progress percent, its saved path and name, or an error.
 */
package com.cybero.yxg.util.net;

public abstract class HttpDownloadCallBack {

    public abstract void downLoadIng(int progress);
    public abstract void downSuccess(String filePath,String fileName);
    public abstract void downError(Exception e);
}
