/*
 * Bottom sheet that lists templates in a horizontal strip and reports a tapped one. The
 * constructor asks TemplatePresenter for page 1, with this sheet as its TemplateView. showData
 * later keeps only the templates whose background count suits templateNum and refreshes the
 * adapter. A tap hands the template at that position to the listener and dismisses the sheet.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.soltenix.fentu.Adapter.ButtomTemplateAdapter;
import com.soltenix.fentu.R;
import com.soltenix.fentu.bean.templateList;
import com.soltenix.fentu.presenter.TemplatePresenter;
import com.soltenix.fentu.view.TemplateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's templates of the kind being edited (templateNum 1: one background; otherwise nine
 * cells) in a strip; a tap applies one and closes the sheet.
 */
public class TemplatePopup extends BottomPopup implements TemplateView {
    private final int templateNum;
    private final List<templateList.ResultsBean> templates = new ArrayList<>();
    private final ButtomTemplateAdapter adapter;
    private OnTemplateSelectListener listener;

    public TemplatePopup(Context context, int templateNum) {
        super(context, R.layout.popup_template);
        this.templateNum = templateNum;
        // The list is handed to the adapter while still empty; showData fills it and then calls
        // notifyDataSetChanged.
        adapter = new ButtomTemplateAdapter(context, templates);
        adapter.setOnItemClickListener(new ButtomTemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onTemplateSelected(templates.get(position));
                }
                // Dismisses whether or not a listener is set.
                dismiss();
            }
        });
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rv_template);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Only the first page is asked for; the answer arrives later through showData or error.
        new TemplatePresenter(this).loadTemplates(1);
    }

    @Override
    public void showData(templateList list) {
        for (templateList.ResultsBean item : list.getResults()) {
            // Keeps an item when both sides agree. With templateNum 1, only items with exactly one
            // background are kept; with any other templateNum, only items whose background count
            // is not 1, such as 9.
            if ((item.getBgUrls().size() == 1) == (templateNum == 1)) {
                templates.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void error() {
        // On failure a short toast is shown and templates stays as it was.
        Toast.makeText(context, "模板加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    public void setOnTemplateSelectListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(templateList.ResultsBean item);
    }
}
