/*
 * An edit field the user can drag around a FrameLayout parent. Touch moves shift it with layout()
 * for immediate feedback, and on release the new position is written into margins so later layout
 * passes keep it. A text change that starts after the first character sets its layout size to 300
 * by 200. A back key pressed while the keyboard is up is passed to an optional listener.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DragEditText extends AppCompatEditText {


    private float mMinTextSize = 8;
    private float mMaxTextSize;
    private Paint mTextPaint;
    private OnKeyBackListener listener;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int half_height;

    public DragEditText(Context context) {
        super(context);
        initView();
    }

    public DragEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DragEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackground(null);
    }

    /**
     * 像素转sp
     */
    public static float px2sp(Context context, float pxValue) {
        // Divides by scaledDensity, which includes the user's font scale; at a scaledDensity of
        // 3.0, 48 px gives 16 sp.
        return (pxValue / context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sees the back key before the input method does. Returning false lets the event continue, so
     * the keyboard still closes, and the listener hears only the key-up, not the key-down.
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * A change starting at 0, such as the first character typed into an empty field, keeps the
     * size. The params object is changed in place, so the new size takes effect when the view is
     * next laid out.
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (start > 0) {
            getLayoutParams().width = 300;
            getLayoutParams().height = 200;
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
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
     * The ACTION_DOWN point is kept in the view's own coordinates. Because layout() moves the
     * view, later getX values are measured from the moved view, so each move shifts it by the
     * finger's offset from the original grab point. For example, grabbed at (20,10), a move at
     * (35,10) shifts the box 15 px right, after which the finger is at 20 again.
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
                // The MATCH_PARENT values are replaced below by the current width and height, so
                // the view keeps its size. These params require a FrameLayout parent.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // where the box is now, not where the last move started
                layoutParams.setMargins(getLeft(), getTop(), 0, 0);
                layoutParams.width = getRight() - getLeft();
                layoutParams.height = getBottom() - getTop();
                setLayoutParams(layoutParams);
                break;
        }
        // the field itself still takes the touch: focus, cursor and keyboard
        super.onTouchEvent(event);
        // Returning true claims the whole gesture, so this view receives the later move and up
        // events.
        return true;
    }

    public interface OnKeyBackListener {
        void onKeyBack(TextView view);
    }

    public void setListener(OnKeyBackListener listener) {
        this.listener = listener;
    }
}
