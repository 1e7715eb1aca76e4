/*
 * Shows the user's wallet: the balance, a paged list of red-packet records under three tabs
 * (received, sent, returned), and entries to recharge, withdraw and help. Presenters load the data
 * and call back into the activity through getMybalance, getRedPacketDetail and getUserInfo, and
 * each callback updates the views. Tab clicks, pull-to-refresh, the scroll listener and the list
 * callback share the list state: BECHOOSE_TYPE picks the tab, page is the page last requested, and
 * allRedPacketFlows holds every row loaded for the current tab. initView must run before initData,
 * because initView creates walletPersenter, which initData null-checks and then uses.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.RedPacketDetailAdapter;
import com.soltenix.fentu.Adapter.WalletShareAdapter;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.Md5Utils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.callback.RedDetailCallback;
import com.soltenix.fentu.callback.UserInfoCallback;
import com.soltenix.fentu.callback.WalletCallback;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.BackRedPocketBean;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.bean.userShare;
import com.soltenix.fentu.presenter.PersonalPresenter;
import com.soltenix.fentu.presenter.RedPacketDetailPresenter;
import com.soltenix.fentu.presenter.WalletPresenter;
import com.zhy.http.okhttp.callback.StringCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WalletActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UserInfoCallback, RedDetailCallback, WalletCallback {

    @BindView(R.id.wallet_toolbar)
    Toolbar walletToolbar;
    @BindView(R.id.tv_Mybalance)
    TextView tvMybalance;
    @BindView(R.id.tv_myReceive)
    TextView tvMyReceive;
    @BindView(R.id.tv_mysend)
    TextView tvMysend;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.rlv_red_detail)
    RecyclerView rlvRedDetail;
    @BindView(R.id.srl_reddetail)
    SwipeRefreshLayout srlReddetail;
    @BindView(R.id.tv_Withdrawals)
    TextView tvWithdrawals;
    @BindView(R.id.ll_noData)
    LinearLayout llNoData;
    @BindView(R.id.tv_torecharge)
    TextView tvTorecharge;
    private PersonalPresenter personalPresenter;


    /**
     * Tab codes passed to the presenter as the record type. setTypeData and the adapter's list
     * type branch on them.
     */
    private static final int RECEIVE_RED = 1;
    private static final int SEND_RED = 2;
    private static final int RETURN = 3;
    /**
     * Static, so the tab chosen last is kept across instances of this activity, and a new instance
     * opens on that tab rather than on RECEIVE_RED.
     */
    private static int BECHOOSE_TYPE = RECEIVE_RED;
    /**
     * Number of the page last requested for the current tab. It starts at 1 and is reset to 1 by a
     * tab change, a refresh or a returned packet. The scroll listener raises it.
     */
    private int page = 1;
    /**
     * Created by the first successful list response and reused after that. It is built on
     * allRedPacketFlows itself, so later responses change that list and call notifyDataSetChanged.
     */
    private RedPacketDetailAdapter adapter;
    /**
     * Set when the scroll listener sends a next-page request and cleared when a list response
     * arrives. This blocks a second page request while one is pending.
     */
    private boolean isLoading;
    /**
     * Created already showing in initView, and dismissed by whichever of the balance or list
     * callbacks arrives.
     */
    private ProgressDialog progressDialog;
    private RedPacketDetailPresenter redPacketDetailPresenter;
    /**
     * Rows of the current tab in display order. A page-1 response clears the list, and a later
     * page appends to it.
     */
    private List<RedDetailBean.DataBean> allRedPacketFlows = new ArrayList<>();
    private WalletPresenter walletPersenter;
    private WalletShareAdapter walletShareAdapter;
    /**
     * Last valid balance, rounded to cents and never below zero, and passed on to the withdraw
     * screen. It keeps its old value when the server returns no valid amount.
     */
    private float Mybalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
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
        tvWithdrawals.setOnClickListener(this);
        walletToolbar.inflateMenu(R.menu.toolbar_help);
        // Created before setTypeData, which sends the first list request through it.
        redPacketDetailPresenter = new RedPacketDetailPresenter(this);
        srlReddetail.setOnRefreshListener(this);
        // Colors the tabs for the current BECHOOSE_TYPE and loads its page 1.
        setTypeData();
        walletPersenter = new WalletPresenter(this);
        personalPresenter = new PersonalPresenter(this);
        progressDialog = DialogUtils.showProgressDialog(this, true, "正在获取余额，请稍等...");
        tvMyReceive.setOnClickListener(this);
        tvMysend.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        tvTorecharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (walletPersenter != null) {
            // The balance is also loaded in onResume, so the first start requests it twice: once
            // here and once when the activity resumes.
            walletPersenter.loadBalance();
            walletPersenter.loadWalletShare();
        }

        walletToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // The help item opens HelpWebViewActivity with the page address under the key
                    // webView.
                    case R.id.top_help:
                        Bundle bundle = new Bundle();
                        bundle.putString("webView", "http://www.wallet-app.example/txxy.html");
                        skipActivityforClass(WalletActivity.this, HelpWebViewActivity.class, bundle);
                        break;
                }
                // Returns true for every item, so each menu click counts as handled.
                return true;
            }
        });
    }

    /**
     * Shows only the tab that matches BECHOOSE_TYPE in text_color and greys the other two, then
     * requests the current page for that type. Callers set page to 1 before calling it.
     */
    private void setTypeData() {
        if (BECHOOSE_TYPE == RECEIVE_RED) {
            tvMyReceive.setTextColor(getResources().getColor(R.color.text_color));
            tvMysend.setTextColor(getResources().getColor(R.color.recharge_gray));
            tvReturn.setTextColor(getResources().getColor(R.color.recharge_gray));
        }
        if (BECHOOSE_TYPE == SEND_RED) {
            tvMyReceive.setTextColor(getResources().getColor(R.color.recharge_gray));
            tvMysend.setTextColor(getResources().getColor(R.color.text_color));
            tvReturn.setTextColor(getResources().getColor(R.color.recharge_gray));
        }
        if (BECHOOSE_TYPE == RETURN) {
            tvMyReceive.setTextColor(getResources().getColor(R.color.recharge_gray));
            tvMysend.setTextColor(getResources().getColor(R.color.recharge_gray));
            tvReturn.setTextColor(getResources().getColor(R.color.text_color));
        }
        redPacketDetailPresenter.loadRedPacketDetail(BECHOOSE_TYPE, page);

    }

    /**
     * Pull-to-refresh starts again at page 1, so the response replaces the whole list instead of
     * adding to it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        redPacketDetailPresenter.loadRedPacketDetail(BECHOOSE_TYPE, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens recharge with a preset amount of 0 under the key showPay.
            case R.id.tv_torecharge:
                Bundle bundle = new Bundle();
                bundle.putFloat("showPay", 0.00f);
                skipActivityforClass(this, RechargeActivity.class, bundle);
                break;
            case R.id.tv_Withdrawals:
                // Withdraw opens no screen here. It asks for the user info, and getUserInfo
                // decides where to go.
                personalPresenter.requestUserInfo();
                break;
            case R.id.tv_myReceive:
                // Each tab switch resets page to 1 before loading, so the response clears the rows
                // of the tab shown before.
                BECHOOSE_TYPE = RECEIVE_RED;
                page = 1;
                setTypeData();
                break;
            case R.id.tv_mysend:
                BECHOOSE_TYPE = SEND_RED;
                page = 1;
                setTypeData();
                break;
            case R.id.tv_return:
                BECHOOSE_TYPE = RETURN;
                page = 1;
                setTypeData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (walletPersenter != null) {
            walletPersenter.loadBalance();
        }
    }

    //余额回调
    @Override
    public void getMybalance(AccountBean accountBean) {
        // The progress dialog is dismissed on every outcome, a null result included.
        DialogUtils.dismissProgressDialog(progressDialog);
        if (accountBean == null) {
            Toast.makeText(WalletActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT).show();
        } else if (accountBean.getErrcode() == 0) {
            String account = accountBean.getData().getAccount();
            if (StringUtils.isValid(account, true)) {
                // Rounds to two decimals: "3.456" gives 345.6, Math.round makes that 346, and
                // dividing by 100 gives 3.46. A negative amount is shown as 0.0.
                float balance = Math.round(Float.valueOf(account) * 100) / 100f;
                if (balance < 0) {
                    balance = 0;
                }
                Mybalance = balance;
                tvMybalance.setText(String.valueOf(balance));
            } else {
                // An invalid amount shows 0.0 but leaves Mybalance unchanged.
                tvMybalance.setText("0.0");
            }
        } else {
            Toast.makeText(WalletActivity.this, "因网络问题，获取用户余额失败", Toast.LENGTH_SHORT).show();
        }
    }


    //列表回调
    @Override
    public void getRedPacketDetail(RedDetailBean redDetailBean) {
        // Every response first switches back to the list view and ends a refresh or a page load.
        // Only a failed first page shows the empty view.
        llNoData.setVisibility(View.GONE);
        srlReddetail.setVisibility(View.VISIBLE);
        DialogUtils.dismissProgressDialog(progressDialog);
        srlReddetail.setRefreshing(false);
        isLoading = false;
        if (redDetailBean == null) {
            return;
        } else {
            if (redDetailBean.getErrcode() == 0) {
                // Page 1 replaces the rows and later pages append, so the list stays in page
                // order.
                if (page == 1) {
                    allRedPacketFlows.clear();
                    allRedPacketFlows.addAll(redDetailBean.getData());
                } else {
                    allRedPacketFlows.addAll(redDetailBean.getData());
                }
                // The first response creates a new manager. Later responses reuse the manager
                // already attached to the RecyclerView, so the scroll listener below reads the one
                // in use.
                final LinearLayoutManager layoutManager = adapter == null ? new LinearLayoutManager(this) : (LinearLayoutManager) rlvRedDetail.getLayoutManager();
                if (adapter == null) {
                    adapter = new RedPacketDetailAdapter(this, allRedPacketFlows);
                    rlvRedDetail.setLayoutManager(layoutManager);
                    rlvRedDetail.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Only the sent tab sets the adapter's list type to true.
                if (BECHOOSE_TYPE == SEND_RED) {
                    adapter.setListType(true);
                } else {
                    adapter.setListType(false);
                }
                //添加加载事件
                // It replaces the listener of an earlier response, on the layout manager set above.
                rlvRedDetail.clearOnScrollListeners();
                rlvRedDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The last row is visible when its index plus one equals the row count.
                        // With 20 rows, a last visible index of 19 gives 20 and loads the next
                        // page.
                        if ((layoutManager.findLastVisibleItemPosition() + 1) == adapter.getItemCount()) {
                            // No next page is requested while a pull-to-refresh is running.
                            if (srlReddetail.isRefreshing()) {
                                adapter.notifyItemRemoved(adapter.getItemCount());
                            } else {
                                if (!isLoading) {
                                    isLoading = true;
                                    page += 1;
                                    redPacketDetailPresenter.loadRedPacketDetail(BECHOOSE_TYPE, page);
                                }
                            }
                        }
                    }
                });
                //监听
                adapter.setOnItemClickListener(new RedPacketDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes allRedPacketFlows, which is the adapter's own list. A
                        // row without a valid red packet id opens nothing.
                        String id = allRedPacketFlows.get(position).getRedpacket_id();
                        if (StringUtils.isValid(id, true)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("redPacketId", id);
                            skipActivityforClass(WalletActivity.this, RedWXDetailActivity.class, bundle);
                        }
                    }
                });
            } else {
                // A failure on a later page keeps the rows already shown, and the next scroll asks
                // for that page again.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    srlReddetail.setVisibility(View.GONE);
                } else {
                    page -= 1;
                }
            }
        }
    }

    //提现用户信息回调
    @Override
    public void getUserInfo(userInfo userInfo) {
        // The checks run in order: a null result is reported first, then a zero balance blocks the
        // withdrawal, and only after that is the server code checked.
        if (userInfo == null) {
            Toast.makeText(this, "获取手机号失败，请稍后再试", Toast.LENGTH_SHORT).show();
        } else if (tvMybalance.getText().toString().equals("0.0")) {
            Toast.makeText(this, "余额为0，无法提现", Toast.LENGTH_SHORT).show();
        } else if (userInfo.getErrcode() == 0) {
            String phone = userInfo.getData().getPhone();
            // Without a valid phone number the user is sent to BindPhoneActivity instead of the
            // withdraw screen.
            if (StringUtils.isValid(phone, true)) {
                Bundle bundle = new Bundle();
                bundle.putFloat("Mybalance", Mybalance);
                bundle.putString("phone", userInfo.getData().getPhone());
                skipActivityforClass(this, WithdrawActivity.class, bundle);
            } else {
                Toast.makeText(this, "暂未绑定手机号码，请先在个人资料页面绑定手机号", Toast.LENGTH_SHORT).show();
                skipActivityforClass(this, BindPhoneActivity.class, null);
            }
        } else {
            Toast.makeText(this, "获取手机号信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ChangeResultCode(int resultCode) {

    }

    @Override
    public void getWalletShareList(List<userShare> allshares) {

    }

    /**
     * Asks the server to return the red packet with the given id. The request carries the Unix
     * time in seconds, a new nonce, and a sign. The sign is the MD5 of the time,
     * PayConstants.keyPrefix and the nonce, joined in that order and upper-cased. A network error
     * is only logged, and nothing is reloaded.
     */
    public void onRedPocketBack(String redPacketId) {
        long timestamp = System.currentTimeMillis() / 1000;
        String nonce = NonceUtil.generateNonce();
        String sign = Md5Utils.md5((String.valueOf(timestamp) + PayConstants.keyPrefix +
                nonce).toUpperCase());

        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url("https://api.wallet-app.example/Moneypacket/back")
                .addParams("id", redPacketId)
                .addHeader("t", String.valueOf(timestamp))
                .addHeader("s", nonce)
                .addHeader("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLog(e.getCause() + e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A parse failure or a null result throws inside this block and is caught
                        // and printed, and then nothing is reloaded.
                        try {
                            Gson gson = new Gson();
                            BackRedPocketBean backRedPocketBean = gson.fromJson(response, BackRedPocketBean.class);
                            int resultCode = backRedPocketBean.getErrcode();
                            String msg = resultCode == 0 ? "退回成功" : backRedPocketBean.getErrstr();
                            Toast.makeText(WalletActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // For any parsed response, whatever its code, page is reset to 1 so
                            // that the reload replaces the list, and the balance is loaded again.
                            page = 1;
                            redPacketDetailPresenter.loadRedPacketDetail(BECHOOSE_TYPE, page);
                            walletPersenter.loadBalance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
