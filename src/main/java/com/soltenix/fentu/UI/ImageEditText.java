/*
 * An edit field that can append a placeholder tag shown as an image, followed by a fixed prompt
 * text.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

public class ImageEditText extends AppCompatEditText {
    public ImageEditText(Context context) {
        super(context);
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在文本末尾追加用图片显示的标签和提示语
     */
    public void insertDrawable(int resId) {
        //spannableString是一个CharSequence类，
        SpannableString ss = new SpannableString("#分享者昵称#");
        Drawable drawable = getResources().getDrawable(resId);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        // The image covers every character of the placeholder, so it is drawn in their place while
        // those characters stay in getText(). SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either
        // edge out of the span.
        ImageSpan imageSpan = new ImageSpan(drawable,
                ImageSpan.ALIGN_BASELINE);
        ss.setSpan(imageSpan, 0, "#分享者昵称#".length(),
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        append(ss);
        String content = "喊你来领红包了！";
        append(content);

    }
}
