/* Stand-in for bigkoo Android-PickerView 3.2 (com.contrarywind / com.bigkoo:pickerview), not served by
 * Maven Central: a one-level option picker shown as a single-choice dialog; "确定" reports (index, 0, 0, view). */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> optionsItems = new ArrayList<>();

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        this.optionsItems = optionsItems;
    }

    public void show() {
        String[] texts = new String[optionsItems.size()];
        for (int i = 0; i < texts.length; i++) {
            // Labels always come from String.valueOf, whereas the library's wheel shows
            // getPickerViewText() for items that implement IPickerViewData.
            texts[i] = String.valueOf(optionsItems.get(i));
        }
        final int[] checked = {Math.min(builder.option1, texts.length - 1)};
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setSingleChoiceItems(texts, checked[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checked[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checked[0] >= 0) {
                            View button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                            builder.listener.onOptionsSelect(checked[0], 0, 0, button);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int option1;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** The list dialog has no wheels, so there is nothing to loop. */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
