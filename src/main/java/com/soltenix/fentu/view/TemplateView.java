package com.soltenix.fentu.view;

import com.soltenix.fentu.bean.templateList;

/**
 * Receives one page of templates, or hears that loading failed.
 */
public interface TemplateView {
    void showData(templateList list);

    void error();
}
