/*
 * Shows the user's withdrawal history as a paged list, with pull-to-refresh and load-more on
 * scroll. initView shows the refresh spinner and requests page 1 through WithDrawDetailPresenter.
 * Each response comes back in getWithDrawList, which replaces or extends allDissvings and sets up
 * the adapter and the scroll listener. Refresh, the scroll listener and the callback share Page
 * and isLoading, where Page is the page last requested.
 */
package com.soltenix.fentu.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.WithDrawDetailAdapter;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.callback.WithDrawCallback;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.presenter.WithDrawDetailPresenter;

import java.util.LinkedList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, WithDrawCallback {

    @BindView(R.id.walletdetal_toolbar)
    Toolbar walletdetalToolbar;
    @BindView(R.id.rlv_withdetail)
    RecyclerView rlvWithdetail;
    @BindView(R.id.srl_rlv)
    SwipeRefreshLayout srlRlv;
    /**
     * Set when a next-page request is sent and cleared on any response, so scrolling sends at
     * most one page request at a time.
     */
    private boolean isLoading;
    /**
     * The adapter's backing list. A page-1 response clears it, and later pages append to it.
     */
    private List<WithDetailBean.DataBean> allDissvings = new LinkedList<>();
    private WithDrawDetailPresenter withDetailPresenter;
    private WithDrawDetailAdapter withDrawDetailAdapter;
    /**
     * Page last requested. Refresh resets it to 1, the scroll listener raises it, and a failed
     * later page lowers it again.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        walletdetalToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlRlv.setOnRefreshListener(this);
        // The spinner is turned on here for the first load, and the first response turns it off.
        srlRlv.setRefreshing(true);
        withDetailPresenter = new WithDrawDetailPresenter(this);
        withDetailPresenter.loadWithDrawDetail(Page);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        // Refresh starts again at page 1, so the response replaces the list.
        Page = 1;
        withDetailPresenter.loadWithDrawDetail(Page);
    }

    @Override
    public void getWithDrawList(WithDetailBean withDetailBean) {
        srlRlv.setRefreshing(false);
        isLoading = false;
        if (withDetailBean.getErrcode() == 0) {
            if (Page == 1) {
                allDissvings.clear();
                allDissvings.addAll(withDetailBean.getData());
            } else {
                allDissvings.addAll(withDetailBean.getData());
            }
            // A new manager is made only together with the first adapter. After that, the one
            // attached to the RecyclerView is reused, so the scroll listener reads the manager in
            // use.
            final LinearLayoutManager layoutManager = withDrawDetailAdapter == null ? new LinearLayoutManager(this) : (LinearLayoutManager) rlvWithdetail.getLayoutManager();
            if (withDrawDetailAdapter == null) {
                withDrawDetailAdapter = new WithDrawDetailAdapter(this, allDissvings);
                rlvWithdetail.setLayoutManager(layoutManager);
                rlvWithdetail.setAdapter(withDrawDetailAdapter);
            } else {
                withDrawDetailAdapter.notifyDataSetChanged();
            }
            srlRlv.setRefreshing(false);
            //添加加载事件
            // It replaces the listener of an earlier response, on the layout manager set above.
            rlvWithdetail.clearOnScrollListeners();
            rlvWithdetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fires when the last row is visible. With 15 rows and a last visible index of
                    // 14, 14 + 1 equals 15, and page Page + 1 is requested.
                    if ((layoutManager.findLastVisibleItemPosition() + 1) == withDrawDetailAdapter.getItemCount()) {
                        // No further page is requested during a pull-to-refresh.
                        if (srlRlv.isRefreshing()) {
                            withDrawDetailAdapter.notifyItemRemoved(withDrawDetailAdapter.getItemCount());
                        } else {
                            if (!isLoading) {
                                isLoading = true;
                                Page += 1;
                                withDetailPresenter.loadWithDrawDetail(Page);
                            }
                        }
                    }
                }
            });
        } else {
            // On error the current list is left as it is, and the next scroll asks for a failed
            // later page again.
            Toast.makeText(this, "抱歉.获取提现记录失败", Toast.LENGTH_SHORT).show();
            // Worked case: a failure on page 3 sets Page back to 2, and the next scroll asks for 3
            // again. A failed page 1 leaves Page at 1.
            if (Page > 1) {
                Page -= 1;
            }
        }
    }
}
