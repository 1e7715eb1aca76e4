/*
 * A dialog offering packet types as image buttons, shown at once on construction with
 * outside-touch cancel turned off. onClick maps each button to a protected hook with a fixed code:
 * the nor button to onModeSelected(1), the pwd button to onModeSelected(3), and the radom and
 * location buttons to onPacketSelected(2, ...) with the flag false or true. Both hooks are empty
 * here, so a subclass has to override them for a choice to have any effect; only the close button
 * dismisses.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltenix.fentu.BaseClass.BaseDialog;
import com.soltenix.fentu.R;

public class RedChooseDialog extends BaseDialog implements View.OnClickListener {

    protected ImageView norView;
    protected ImageView randomView;
    protected ImageView locationView;
    protected ImageView closeView;

    public RedChooseDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        contentView = View.inflate(context, R.layout.dialog_red_choose, null);
        show(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
        window.setWindowAnimations(R.style.red_main_create_anim);
        bindViews(contentView);
    }

    private void bindViews(View view){
        norView = (ImageView)view.findViewById(R.id.dialog_main_red_iv_nor);
        norView.setOnClickListener(this);
        randomView = (ImageView)view.findViewById(R.id.dialog_main_red_iv_radom);
        randomView.setOnClickListener(this);
        locationView = (ImageView)view.findViewById(R.id.dialog_main_red_iv_location);
        locationView.setOnClickListener(this);
        closeView = (ImageView)view.findViewById(R.id.dialog_main_red_iv_close);
        closeView.setOnClickListener(this);
        // The pwd button is not kept in a field; it is wired by its id only.
        view.findViewById(R.id.dialog_main_red_iv_pwd).setOnClickListener(this);
    }

    /**
     * Neither hook dismisses the dialog, so an override must dismiss it itself if the choice
     * should close it.
     */
    protected void onModeSelected(int mode){ }

    protected void onPacketSelected(int mode, boolean location){ }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_main_red_iv_nor){
            onModeSelected(1);
        } else if (view.getId() == R.id.dialog_main_red_iv_radom) {
            onPacketSelected(2, false);
        } else if (view.getId() == R.id.dialog_main_red_iv_location) {
            onPacketSelected(2, true);
        } else if (view.getId() == R.id.dialog_main_red_iv_pwd) {
            onModeSelected(3);
        } else if (view.getId() == R.id.dialog_main_red_iv_close) {
            dismiss();
        }
    }
}
