/*
 * A text label the user can drag around a FrameLayout parent, using the same offset arithmetic as
 * DragEditText. It does not pass touches to the TextView, so the TextView's own touch handling,
 * including clicks, does not run. Text is centred and the background removed on creation. On
 * release the label keeps its place through left and top margins with wrap-content size, and a
 * back key seen before the input method goes to an optional listener.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DragTextView extends AppCompatTextView {


    private float mMinTextSize = 8;
    private float mMaxTextSize;
    private Paint mTextPaint;
    private OnKeyBackListener listener;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int half_height;
    private float mTextSize;
    private Context context;

    public DragTextView(Context context) {
        super(context);
        initView();
    }

    public DragTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DragTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackground(null);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 像素转sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Same conversion as DragEditText.px2sp: pixels divided by scaledDensity.
        return (pxValue / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Returns false so the back key still reaches the input method; only the key-up calls the
     * listener.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.onKeyBack(this);
            }
        }
        return false;
    }

    private int left;
    private int top;
    private int right;
    private int bottom;
    private float startx;
    private float starty;
    private float endx;
    private float endy;
    private int hor;
    private int ver;

    /**
     * Offsets are measured from the ACTION_DOWN point in view coordinates, and layout() moves the
     * view under the finger, so each move applies the finger's distance from that point. For
     * example, down at (5,5) then a move at (5,25) shifts the label 20 px down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startx = event.getX();
                starty = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                endx = event.getX();
                endy = event.getY();
                left = getLeft();
                top = getTop();
                right = getRight();
                bottom = getBottom();
                hor = (int) (endx - startx);
                ver = (int) (endy - starty);
                if (hor != 0 || ver != 0) {
                    int moveleft = left + hor;
                    int movetop = top + ver;
                    int moveright = right + hor;
                    int movebuttom = bottom + ver;
                    Log.i("moveText", "moveleft" + String.valueOf(moveleft));
                    Log.i("moveText", "movetop" + String.valueOf(movetop));
                    Log.i("moveText", "moveright" + String.valueOf(moveright));
                    Log.i("moveText", "movebuttom" + String.valueOf(movebuttom));
                    layout(moveleft, movetop, moveright, movebuttom);
                }

                break;
            case MotionEvent.ACTION_UP:
                left = getLeft();
                top = getTop();
                // WRAP_CONTENT lets the label resize to its text on the next layout, while the
                // margins keep its top-left corner where the drag left it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = left;
                layoutParams.topMargin = top;
                layoutParams.setMargins(left, top, 0, 0);
                setLayoutParams(layoutParams);
                break;
        }
        // True for every event, so the drag receives the later move and up events.
        return true;
    }

    public interface OnKeyBackListener {
        void onKeyBack(TextView view);
    }

    public void setListener(OnKeyBackListener listener) {
        this.listener = listener;
    }
}
