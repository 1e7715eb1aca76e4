/*
 * A title-less Dialog base that records the screen width when built, then sets up its window for a
 * given view: content, width and height, centre or bottom gravity, half dimming, and cancelling on
 * an outside touch. The context passed in has to be an Activity, because the constructor casts it
 * to reach the window manager.
 */
package com.soltenix.fentu.BaseClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {

    public Context context;
    protected View contentView;
    public Window window;
    private String className;
    public Activity activity;
    public int screenWidth;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        className = getClass().getSimpleName();
        window = getWindow();
        // 去掉Dialog的标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
        WindowManager windowManager = activity.getWindow()
                .getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width of the default display in pixels, read once at construction.
        screenWidth = display.getWidth();
    }

    /**
     * 显示dialog
     *
     * @param view            dialog显示的view
     * @param width           dialog宽度
     * @param height          dialog高度
     * @param canceledOutside 触摸外面是否可以取消
     * @param align           是否对齐底部, 有时dialog作为一个列表, 想对齐底部而使用
     */
    public void show(View view, int width, int height, boolean canceledOutside, boolean align) {
        // Content is set on each call, so one dialog can show different views. Making it visible
        // still takes Dialog.show().
        setContentView(view);
        if (!align) {
            window.setGravity(Gravity.CENTER);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f; // 设置背景透明度
        // A transparent background and zero padding let the view fill the given width and height
        // up to the window's edges.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(width, height);
        setCanceledOnTouchOutside(canceledOutside);
    }

}
