/*
 * A dialog with one text field and cancel and submit buttons, built from the input layout and
 * shown inside the constructor. Taps on either button go through onClick to one of two protected
 * hooks, so a subclass overrides onCancelClicked or onSubmit to react; the base versions only
 * cancel or dismiss.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenix.fentu.BaseClass.BaseDialog;
import com.soltenix.fentu.R;

public class InputDialog extends BaseDialog implements View.OnClickListener {

    protected EditText inputEdit;
    protected TextView cancelView;
    protected TextView submitView;

    public InputDialog(Context context) {
        super(context);
        contentView = View.inflate(context, R.layout.dialog_input, null);
        show(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false, false);
        window.setWindowAnimations(R.style.red_main_create_anim);
        // Views are bound only after show, so inputEdit and the buttons stay null until the
        // constructor finishes; configureInput and getInputEditText depend on this having run.
        bindViews(contentView);

    }

    private void bindViews(View view){
        inputEdit = (EditText)view.findViewById(R.id.dialog_input_edt_input);
        cancelView = (TextView)view.findViewById(R.id.dialog_input_tv_cancel);
        cancelView.setOnClickListener(this);
        submitView = (TextView)view.findViewById(R.id.dialog_input_tv_submit);
        submitView.setOnClickListener(this);
    }

    protected void onCancelClicked() {
        cancel();
    }

    /**
     * inputType takes android.text.InputType flags and gravity takes Gravity constants. Both are
     * applied straight to the field.
     */
    public void configureInput(int inputType, boolean singleLine, String hint, int gravity){
        inputEdit.setInputType(inputType);
        inputEdit.setSingleLine(singleLine);
        inputEdit.setHint(hint);
        inputEdit.setGravity(gravity);
    }

    /**
     * Receives the field's text trimmed at both ends, so "  ab " arrives as "ab" and blank input
     * as an empty string; the default ignores it and only dismisses.
     */
    protected void onSubmit(String text){
        dismiss();
    }

    public EditText getInputEditText(){
        return inputEdit;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_input_tv_cancel){
            onCancelClicked();
        } else if (view.getId() == R.id.dialog_input_tv_submit){
            onSubmit(inputEdit.getText().toString().trim());
        }
    }
}
