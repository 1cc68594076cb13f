/*
 * Shows a full-window error dialog for failed requests, with a back icon, a refresh button, a
 * title, two hint lines and a content image. Callers get an instance from build and chain
 * setClickListener, setDialogStyle, setLin2Visiable and setDismissListener, each returning the
 * same dialog, before showing it. Taps on the back icon and the refresh button go to the single
 * ClickListener held in a field. dismiss catches exceptions, so closing the dialog does not throw.
 */
package com.cybero.yxg.util.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybero.yxg.R;

public class DialogForHttpError extends Dialog {

    /**
     * Style codes for setDialogStyle. Their values are not in declaration order, so compare them
     * by name. Any other value gives a blank dialog.
     */
    public static final int DIALOG_FOR_SEVER_ERROR = 0;
    public static final int DIALOG_FOR_NET_ERROR = 2;
    public static final int DIALOG_FOR_TIME_OUT = 1;
    public static final int DIALOG_DEVICE_ERROR = 3;

    private ClickListener clickListener;

    private ImageView iv_back;
    private TextView tv_refresh;

    private TextView tv_title;
    private TextView tv_lin1;
    private TextView tv_lin2;

    private ImageView iv_content;

    public static DialogForHttpError build(Context context){
        return new DialogForHttpError(context);
    }

    /**
     * Private, so instances come only from build. The layout is set before init because
     * findViewById finds views only after the content view is inflated.
     */
    private DialogForHttpError(@NonNull Context context) {
        super(context, R.style.Transparent);
        setContentView(R.layout.http_error_dialog);
        init();
    }

    public DialogForHttpError setClickListener(ClickListener l){
        this.clickListener = l;
        return this;
    }

    private void init(){

        iv_back = findViewById(R.id.iv_back);
        // Both click handlers read clickListener at tap time, so setClickListener must be called
        // before the user taps. It may be called after construction.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.back();
            }
        });

        tv_refresh = findViewById(R.id.tv_refresh);
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.refresh();
            }
        });

        tv_title = findViewById(R.id.tv_title);
        tv_lin1 = findViewById(R.id.tv_lin1);
        tv_lin2 = findViewById(R.id.tv_lin2);
        iv_content = findViewById(R.id.iv_content);

    }

    /**
     * Switches the window to the system alert type, which Android allows only when the app holds
     * the overlay permission.
     */
    public void setSystemAlertType(){
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }


    /**
     * Fills the title and both hint lines for one style code. For example, DIALOG_FOR_TIME_OUT (1)
     * selects the connection-timeout texts.
     */
    public DialogForHttpError setDialogStyle(int index){
        String title;
        String lin1;
        String lin2;
        switch (index){
            case DIALOG_FOR_SEVER_ERROR:
                title = "服务器繁忙";
                lin1 = "* 服务器繁忙,请稍后重试";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                break;

            case DIALOG_FOR_NET_ERROR:
                title = "网络异常";
                lin1 = "* 网络异常,请检查网络后重试";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                break;

            case DIALOG_FOR_TIME_OUT:
                title = "连接超时";
                lin1 = "* 设备连接超时,请稍后重试";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                break;

            case DIALOG_DEVICE_ERROR:
                title = "设备连接异常";
                lin1 = "* 设备连接异常,请稍等";
                lin2 = "* 如果未拔枪,充电桩会继续充电";
                break;
            default:
                title = "";
                lin1 = "";
                lin2 = "";
        }
        // Resource id 0 leaves the content image empty for every style.
        iv_content.setImageResource(0);
        tv_lin1.setText(lin1);
        tv_lin2.setText(lin2);
        tv_title.setText(title);
        return this;
    }

    /**
     * 是否显示第二行提示
     */
    public DialogForHttpError setLin2Visiable(boolean isVisable){
        if (isVisable){
            tv_lin2.setVisibility(View.VISIBLE);
        }else {
            tv_lin2.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 关闭监听器
     */
    public DialogForHttpError setDismissListener(DialogInterface.OnDismissListener listener){
        setOnDismissListener(listener);
        return this;
    }


    public interface ClickListener{
        void back();
        void refresh();
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss, such as when the host window is already gone, are
        // printed instead of thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
