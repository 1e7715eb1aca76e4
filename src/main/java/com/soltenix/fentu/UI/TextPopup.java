/*
 * Bottom sheet that edits one DragEditText, the one last passed to setTargetEditText. Text typed
 * in the input is copied to the target as it changes. The vertical list applies the typeface of
 * the tapped row, and the horizontal list applies the colour at the tapped position. All three
 * handlers share the target field, so it must be set before a typeface or colour is tapped.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltenix.fentu.Adapter.TextColorAdapter;
import com.soltenix.fentu.Adapter.TypefaceAdapter;
import com.soltenix.fentu.R;

import java.util.Arrays;
import java.util.List;

/**
 * Writes the text of the selected cell's text box and sets its typeface and colour. The box
 * itself is dragged in the cell.
 */
public class TextPopup extends BottomPopup {
    /**
     * Names handed to TypefaceAdapter; the typeface applied is read back from the drawn row, not
     * built here.
     */
    private static final List<String> TYPEFACES = Arrays.asList("fallback", "default_bold", "monospace", "sansserif", "serif",
            "typography", "smudger", "hawaiilover");
    /**
     * The adapter gets this same list and the click handler indexes it by position, so both see
     * one order; position 2 applies red.
     */
    private static final List<Integer> COLORS = Arrays.asList(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.BLUE, Color.MAGENTA, Color.GRAY);
    private final EditText input;
    private DragEditText target;

    public TextPopup(Context context, View parent) {
        super(context, R.layout.popup_text);
        input = (EditText) contentView.findViewById(R.id.et_text_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setTargetEditText puts the target's text into the input, which fires this
                // watcher with text the target already has. The equality check skips writing it
                // back.
                if (target != null && !s.toString().equals(target.getText().toString())) {
                    target.setText(s.toString());
                }
            }
        });
        final RecyclerView typefaces = list(R.id.rv_typeface, LinearLayoutManager.VERTICAL);
        TypefaceAdapter typefaceAdapter = new TypefaceAdapter(context, TYPEFACES);
        typefaceAdapter.setOnItemClickListener(new TypefaceAdapter.OnTypefaceClickListener() {
            @Override
            public void onTypefaceClick(int position) {
                // the typeface the tapped row is drawn in
                TextView row = (TextView) typefaces.findViewHolderForLayoutPosition(position).itemView;
                // The typeface comes from the row as drawn, so the row styling and the applied
                // typeface cannot disagree.
                target.setTypeface(row.getTypeface());
            }
        });
        typefaces.setAdapter(typefaceAdapter);
        TextColorAdapter colorAdapter = new TextColorAdapter(context, COLORS);
        colorAdapter.setOnItemClickListener(new TextColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(int position) {
                target.setTextColor(COLORS.get(position));
            }
        });
        list(R.id.rv_text_color, LinearLayoutManager.HORIZONTAL).setAdapter(colorAdapter);
    }

    /**
     * Finds a RecyclerView in the sheet and gives it a linear layout manager in the given
     * orientation; the caller then sets the adapter.
     */
    private RecyclerView list(int id, int orientation) {
        RecyclerView list = (RecyclerView) contentView.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        return list;
    }

    /** The text box the sheet edits from now on; its text goes into the input. */
    public void setTargetEditText(DragEditText target) {
        this.target = target;
        // Fires the watcher above, which finds both texts equal and leaves the target untouched.
        input.setText(target.getText());
    }
}
