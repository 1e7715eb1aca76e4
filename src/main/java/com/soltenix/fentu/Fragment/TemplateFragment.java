/*
 * Shows a paged list of templates, with pull-to-refresh and loading of more pages at the end of
 * the list. initData asks TemplatePresenter for page 1, and the presenter answers through the
 * TemplateView callbacks showData or error. showData replaces the list on page 1 and appends to it
 * on later pages. It then installs a scroll listener that asks for the next page when the last
 * item shows, and isLoading blocks repeat requests until an answer arrives. Tapping an item opens
 * TemplateEditActivity with that item.
 */
package com.soltenix.fentu.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltenix.fentu.Activity.HelpInfoActivity;
import com.soltenix.fentu.Activity.TemplateEditActivity;
import com.soltenix.fentu.Adapter.TemplateAdapter;
import com.soltenix.fentu.BaseClass.BaseFragment;
import com.soltenix.fentu.R;
import com.soltenix.fentu.view.TemplateView;
import com.soltenix.fentu.bean.templateList;
import com.soltenix.fentu.presenter.TemplatePresenter;

import java.util.LinkedList;
import java.util.List;

/**
 * description： tempView
 */

public class TemplateFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, TemplateView {
    private static final String TAG = "TemplateFragment";
    @BindView(R.id.template_toolbar)
    Toolbar templateToolbar;
    @BindView(R.id.sl_temp)
    SwipeRefreshLayout slTemp;
    @BindView(R.id.rlv_temp)
    RecyclerView rlvTemp;

    Unbinder unbinder;

    /*presenter*/
    private TemplatePresenter templatePresenter;

    /*RecycleView adapter*/
    private TemplateAdapter tempAdapter;

    /**
     * Set when a next page is requested and cleared by showData and error; while it is true,
     * reaching the end asks for nothing.
     */
    boolean isLoading;//标记是否要加载新一页数据
    /**
     * The page asked for last, where 1 means refresh. For example, at page 2 reaching the end sets
     * it to 3 and loads page 3; if that fails, error sets it back to 2.
     */
    private int page = 1;

    /**
     * TemplateAdapter is given this same list, so changes made here show up after a notify.
     */
    List<templateList.ResultsBean> allResultsBean = new LinkedList<>();//所有的数据源

    private Handler handler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the adapter so the next view builds a new one for its new RecyclerView, since
        // showData only creates it when it is null.
        tempAdapter = null;
    }

    /**
     * view
     */
    private void initView() {
        templatePresenter = new TemplatePresenter(this);
        /*slayout初始化*/
        slTemp.setRefreshing(true);
        slTemp.setOnRefreshListener(this);
    }

    /**
     * data
     */
    private void initData() {
        templatePresenter.loadTemplates(page);

        templateToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipActivityforClass(getActivity(), HelpInfoActivity.class, null);
            }
        });


    }

    @Override
    public void showData(final templateList list) {
        // A late answer after onDestroyView finds no views; a new view asks for its page again.
        if (rlvTemp == null) {
            return;
        }
        if (page == 1) {//刷新获取的数据
            allResultsBean.clear();
            allResultsBean.addAll(list.getResults());
        } else {//加载后拼接到下面的数据
            allResultsBean.addAll(list.getResults());
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The adapter is created once per view; later calls only notify it because it already holds
        // allResultsBean.
        if (tempAdapter == null) {
            tempAdapter = new TemplateAdapter(getActivity(), allResultsBean);
            rlvTemp.setLayoutManager(layoutManager);
            rlvTemp.setAdapter(tempAdapter);
        } else {
            tempAdapter.notifyDataSetChanged();
        }

        slTemp.setRefreshing(false);
        isLoading = false;

        // showData runs for every page, so old listeners are removed first; otherwise each page
        // would add another listener, and one scroll could request several pages.
        rlvTemp.clearOnScrollListeners();
        rlvTemp.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The end is reached when the last visible index plus one equals the item count;
                // with 20 items, that is index 19.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == tempAdapter.getItemCount()) {
                    Log.d("test", "loading executed");

                    // While a refresh is running, no next page is requested.
                    if (slTemp.isRefreshing()) {
                        tempAdapter.notifyItemRemoved(tempAdapter.getItemCount());
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            page++;
                            templatePresenter.loadTemplates(page);
                        }
                    }
                }
            }
        });

        tempAdapter.setOnItemClickListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the position on the list object captured here, which is the page from
                // the latest showData call, because this listener is replaced on each call.
                list.setChoosePositon(position);
                Bundle bundle = new Bundle();

                // The item is taken from the combined list, so the position counts across all
                // loaded pages.
                bundle.putParcelable("tempItem", allResultsBean.get(position));
                skipActivityforClass(getActivity(), TemplateEditActivity.class, bundle);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes showData clear the old items before adding the new ones.
        page = 1;
        //请求数据
        templatePresenter.loadTemplates(page);
    }

    @Override
    public void error() {
        if (slTemp != null) {
            slTemp.setRefreshing(false);
        }
        isLoading = false;
        // A failed next page is asked for again at the next scroll.
        page = Math.max(1, page - 1);
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络爆炸了，惊不惊喜，动动小手再刷新下试试。", Toast.LENGTH_SHORT).show();
        }
    }
}
