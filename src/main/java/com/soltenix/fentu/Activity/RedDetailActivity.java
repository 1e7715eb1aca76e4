/*
 * Shows a paged list of red-packet flow rows and opens a detail screen for a tapped row. onCreate
 * binds the views, then initView creates the presenter with this activity as its callback,
 * requests the first page and shows a progress dialog. Each delivery arrives in
 * getRedPacketDetail, which merges the rows into allRedPacketFlows, creates or refreshes the
 * adapter, and installs the scroll and item-click listeners. The scroll listener asks the
 * presenter for further pages, and page and isLoading carry that paging state between deliveries.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.RedPacketDetailAdapter;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.callback.RedDetailCallback;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.presenter.RedPacketDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class RedDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RedDetailCallback {

    @BindView(R.id.wallet_toolbar)
    Toolbar walletToolbar;
    @BindView(R.id.slf_reddetail)
    SwipeRefreshLayout slfReddetail;
    @BindView(R.id.rlv_red_packet)
    RecyclerView rlvRedPacket;
    private ProgressDialog progressDialog;

    private RedPacketDetailPresenter redPacketDetailPresenter;
    /**
     * Zero-based page index, while each request sends page + 1, so page 0 asks for page 1.
     */
    private int page = 0;
    private RedPacketDetailAdapter adapter;
    /**
     * Rows of all pages so far, in order. This list is handed to the adapter when it is created
     * and is later changed in place, so item-click positions index the same rows the adapter
     * shows.
     */
    private List<RedDetailBean.DataBean> allRedPacketFlows = new ArrayList<>();

    /**
     * Set when a scroll starts a next-page request and cleared on each delivery, so repeated
     * scroll events at the end send only one request.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        walletToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter reports back through getRedPacketDetail, which also dismisses the dialog
        // shown below.
        redPacketDetailPresenter = new RedPacketDetailPresenter(this);
        redPacketDetailPresenter.loadRedPacketDetail(1, page + 1);
        progressDialog = DialogUtils.showProgressDialog(this,true,"请稍等...");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void getRedPacketDetail(RedDetailBean bean) {
        // a failed page adds no rows
        List<RedDetailBean.DataBean> pageFlows = bean.getErrcode() == 0 ? bean.getData() : new ArrayList<RedDetailBean.DataBean>();
        // Page 0 replaces the list and later pages append to it: 10 rows on page 0 give 10 rows,
        // then 10 more on page 1 give 20.
        if (page == 0){
            this.allRedPacketFlows.clear();
            this.allRedPacketFlows.addAll(pageFlows);
        }
        else{
            this.allRedPacketFlows.addAll(pageFlows);
        }
        // A non-null adapter means an earlier delivery already set a LinearLayoutManager on the
        // list, so that one is reused.
        final LinearLayoutManager manager = adapter == null ? new LinearLayoutManager(this) : (LinearLayoutManager) rlvRedPacket.getLayoutManager();
        if (adapter == null){
            adapter = new RedPacketDetailAdapter(this,this.allRedPacketFlows);
            rlvRedPacket.setLayoutManager(manager);
            rlvRedPacket.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
        slfReddetail.setRefreshing(false);
        isLoading = false;
        // It replaces the listener of an earlier delivery, on the layout manager set above.
        rlvRedPacket.clearOnScrollListeners();
        rlvRedPacket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // request the next page once the last item is visible
                if (manager.findLastVisibleItemPosition()+1 == adapter.getItemCount()){
                    // No next page is requested while a pull-to-refresh is showing.
                    if (slfReddetail.isRefreshing()){
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }
                    if (!isLoading){
                        isLoading = true;
                        page++;
                        redPacketDetailPresenter.loadRedPacketDetail(1, page + 1);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new RedPacketDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String redPacketId = RedDetailActivity.this.allRedPacketFlows.get(position).getRedpacket_id();
                // Only ids accepted by StringUtils.check open the detail screen, passed under the
                // key "redPacketId".
                if (StringUtils.check(redPacketId,true)){
                    Bundle bundle = new Bundle();
                    bundle.putString("redPacketId",redPacketId);
                    skipActivityforClass(RedDetailActivity.this, RedWXDetailActivity.class,bundle);
                }
            }
        });
        // Runs for failed deliveries too, which add no rows but still end the wait.
        DialogUtils.dismissProgressDialog(progressDialog);
    }
}
