/* Stand-in for bigkoo Android-PickerView 3.2 (com.contrarywind / com.bigkoo:pickerview), not served by
 * Maven Central: a date picker dialog limited to the range; "确定" reports the chosen day (time parts
 * are not offered, the app asks for year, month and day only). */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the date in a platform DatePicker inside an AlertDialog, not the library's wheel picker.
 * The starting day is clamped into the range, and "确定" gives the listener that day at midnight:
 * clear() zeroes every field before only year, month and day are set.
 */
public class TimePickerView {
    private final Builder builder;

    public TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final DatePicker picker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            picker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            picker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        if (builder.startDate != null && date.before(builder.startDate)) {
            date = builder.startDate;
        }
        if (builder.endDate != null && date.after(builder.endDate)) {
            date = builder.endDate;
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        View button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        builder.listener.onTimeSelect(chosen.getTime(), button);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** year, month, day, hours, minutes, seconds: the dialog shows the date part. */
        public Builder setType(boolean[] type) {
            // The argument is ignored here, while the library uses it to choose which wheels
            // appear.
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
