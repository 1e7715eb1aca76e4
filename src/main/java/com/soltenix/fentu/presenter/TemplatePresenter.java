/*
 * Each loadTemplates call sends one request for the given page. A result goes to the view's
 * showData; a failure is logged by ApiCallback and then reported through the view's error.
 */
package com.soltenix.fentu.presenter;

import com.soltenix.fentu.api.ApiCallback;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.bean.templateList;
import com.soltenix.fentu.view.TemplateView;

/**
 * Loads the template list page by page (page 1 first) for a TemplateView.
 */
public class TemplatePresenter {

    private TemplateView view;

    public TemplatePresenter(TemplateView view) {
        this.view = view;
    }

    public void loadTemplates(int page) {
        ApiRequests.loadTemplates(page, new ApiCallback<templateList>() {
            @Override
            public void onError(Throwable e) {
                // Logs the throwable first, then tells the view.
                super.onError(e);
                view.error();
            }

            @Override
            public void onNext(templateList list) {
                view.showData(list);
            }
        });
    }
}
