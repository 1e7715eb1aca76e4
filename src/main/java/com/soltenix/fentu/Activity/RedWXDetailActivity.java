/*
 * Shows one WeChat red packet's details and the list of its entries, and lets the user share the
 * packet to WeChat. On creation it reads the packet id from the intent, shows a progress dialog
 * and asks RedWxPresenter for page 1. The results come back through the RedWxCallback methods:
 * getRedDetail delivers the packet details and getRedWxData delivers each page of entries.
 * showPacketList merges the two only once the details exist, and whichever callback arrives later
 * builds the list. It then installs a scroll listener that fetches the next page when the last row
 * is visible and no request is pending. The toolbar share menu sends the packet URL to a WeChat
 * chat or to Moments, using the avatar that Glide loaded as the thumbnail.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltenix.fentu.Adapter.RedWxAdapter;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.RedPacketDetailPopup;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.callback.RedWxCallback;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.presenter.RedWxPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 微信红包详情
 */
public class RedWXDetailActivity extends BaseActivity implements RedWxCallback {
    @BindView(R.id.red_detail_toolbar)
    Toolbar redDetailToolbar;
    @BindView(R.id.rlv_red_detail)
    RecyclerView rlvRedDetail;

    //微信解析的红包信息
    private RedWXDetailBean wxDetailbean;
    //网络请求
    private RedWxPresenter redWxPresenter;
    /**
     * Holds whichever dialog was shown last; the share handlers reassign it, so showPacketList
     * dismisses only the most recent one.
     */
    private ProgressDialog progress;
    private RedWxAdapter redWxAdapter;
    /**
     * Avatar bitmap. It stays null until Glide's callback delivers it, and that load only starts
     * after the details arrive.
     */
    private Bitmap heardBp;
    //当前页
    private int page = 1;
    //加载更多新数据
    private redPacket newRedPacket;
    //加载所有数据
    private List<redPacket.DataBean> allRedPacket = new LinkedList<>();

    /**
     * Kept so the scroll listener can request later pages of the same packet.
     */
    private String redId;
    //判断是否可以加载数据，是否加载数据
    // True at first, as onCreate asks for page 1.
    private boolean isLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_wxdetail);
        // Must run before initView and initData, because both use the bound toolbar and list
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        redDetailToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This local shadows the field and is copied into it two lines below.
        String redId = getIntent().getStringExtra("redPacketId");
        // The menu is inflated here, but its click listener is attached in initData.
        redDetailToolbar.inflateMenu(R.menu.toolbar_share_red);
        this.redId = redId;
        // The presenter gets this activity as its RedWxCallback, so its replies land in
        // getRedDetail and getRedWxData.
        redWxPresenter = new RedWxPresenter(this);
        // Closed in showPacketList once both the detail and the list data have arrived.
        progress = DialogUtils.showProgressDialog(this, true, "正在获取红包信息");
        redWxPresenter.loadRedWx(redId, page);
    }

    @Override
    protected void initData() {
        redDetailToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.top_share) {
                    // A new popup is created on every click of the share item.
                    RedPacketDetailPopup redPacketDetailPopup = new RedPacketDetailPopup(RedWXDetailActivity.this);
                    redPacketDetailPopup.showAtLocation(rlvRedDetail, Gravity.BOTTOM, 0, 0);
                    redPacketDetailPopup.setListener(new RedPacketDetailPopup.RedPacketDetailListener() {
                        @Override
                        public void onOptionSelected(int option) {
                            // Option 0 sends to a single chat (WXSceneSession) and option 1 sends
                            // to Moments (WXSceneTimeline). The two branches are otherwise the
                            // same, and both do nothing until the details have arrived.
                            if (option == 0) {
                                if (wxDetailbean != null) {
                                    if (!WeChatUtils.isWeChatInstalled(RedWXDetailActivity.this)) { //判断是否安装微信
                                        Toast.makeText(RedWXDetailActivity.this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // A blank packet URL stops the share with a toast, before
                                        // any dialog is shown.
                                        if (!StringUtils.isNotEmpty(wxDetailbean.getData().getRedpacket_url(), true)) {
                                            Toast.makeText(RedWXDetailActivity.this, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // This dialog is shown and dismissed within the same
                                        // handler, right after sendReq returns.
                                        progress = DialogUtils.showProgressDialog(RedWXDetailActivity.this, true, "正在为您分享");
                                        WXWebpageObject wxWebpage = new WXWebpageObject();
                                        wxWebpage.webpageUrl = wxDetailbean.getData().getRedpacket_url();
                                        WXMediaMessage msg = new WXMediaMessage(wxWebpage);
                                        // When the user name is empty, a fixed title is used
                                        // instead.
                                        if (StringUtils.isNotEmpty(wxDetailbean.getData().getUser_name(), true)) {
                                            msg.title = wxDetailbean.getData().getUser_name() + "喊你来抢红包啦！";
                                        } else {
                                            msg.title = "分图喊你来抢红包啦！";
                                        }
                                        msg.description = NonceUtil.getDescription();
                                        msg.setThumbImage(heardBp);
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // The current time in milliseconds, as a string, labels
                                        // the request.
                                        req.transaction = String.valueOf(System.currentTimeMillis());
                                        req.message = msg;
                                        req.scene = SendMessageToWX.Req.WXSceneSession;
                                        WeChatApi.getApi().sendReq(req);
                                        DialogUtils.dismissProgressDialog(progress);
                                    }
                                }
                            } else if (option == 1 && wxDetailbean != null) {
                                if (!WeChatUtils.isWeChatInstalled(RedWXDetailActivity.this)) { //判断是否安装微信
                                    Toast.makeText(RedWXDetailActivity.this, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                                } else {

                                    if (!StringUtils.isNotEmpty(wxDetailbean.getData().getRedpacket_url(), true)) {
                                        Toast.makeText(RedWXDetailActivity.this, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    progress = DialogUtils.showProgressDialog(RedWXDetailActivity.this, true, "正在为您分享");
                                    WXWebpageObject wxWebpage = new WXWebpageObject();
                                    wxWebpage.webpageUrl = wxDetailbean.getData().getRedpacket_url();
                                    WXMediaMessage msg = new WXMediaMessage(wxWebpage);
                                    if (StringUtils.isNotEmpty(wxDetailbean.getData().getUser_name(), true)) {
                                        msg.title = wxDetailbean.getData().getUser_name() + "喊你来抢红包啦！";
                                    } else {
                                        msg.title = "分图喊你来抢红包啦！";
                                    }
                                    msg.description = NonceUtil.getDescription();
                                    msg.setThumbImage(heardBp);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = String.valueOf(System.currentTimeMillis());
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    WeChatApi.getApi().sendReq(req);
                                    DialogUtils.dismissProgressDialog(progress);
                                }
                            }
                        }
                    });
                }
                // Returns true for every menu item, so every click counts as consumed.
                return true;
            }
        });

    }

    @Override
    public void getRedDetail(RedWXDetailBean wxDetailbean) {
        // A null detail is ignored: the progress dialog stays open and no list is built.
        if (wxDetailbean != null) {
            this.wxDetailbean = wxDetailbean;
            // The list is built before the avatar load starts; the avatar affects only the share
            // thumbnail.
            showPacketList();
            //拿到头像
            Glide.with(this)
                    .load(wxDetailbean.getData().getAvatar())
                    .asBitmap()
                    .override(100, 100).centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                heardBp = resource;
                            }
                        }
                    });
        }

    }

    @Override
    public void getRedWxData(redPacket packet) {
        //数据获取为空，提醒报告主人
        if (packet == null) {
            Toast.makeText(this, "报告主人，因网络问题，未获取到数据，请重新刷新试下", Toast.LENGTH_SHORT).show();
            //这一页没拿到，下次滑到底部时重新请求这一页
            isLoading = false;
            // Steps back to the page that failed so the next scroll to the bottom asks for it
            // again. For example, a failed page 3 sets page to 2, and the listener's page++
            // requests 3 again. Math.max keeps page at least 1.
            page = Math.max(1, page - 1);
        } else if (packet.getErrcode() != 0) { //非0错误，报告主人
            Toast.makeText(this, "报告主人，因网络问题，获取数据失败，请重新刷新试下", Toast.LENGTH_SHORT).show();
            isLoading = false;
            page = Math.max(1, page - 1);
        } else {
            //拿到网络数据
            this.newRedPacket = packet;
            // Lets the scroll listener request the next page now that this one has arrived; a detail
            // that comes first builds the list but asks for no page before it.
            isLoading = false;
            // If the details have not arrived yet, this returns at once, and getRedDetail builds
            // the list later.
            showPacketList();

        }
    }

    /**
     * 设置RecyclerView 数据
     */
    public void showPacketList() {
        //微信信息还未获取到
        if(wxDetailbean==null){
            // Whichever of the two callbacks arrives second gets past this check.
            return;
        }
        if (progress != null) {
            DialogUtils.dismissProgressDialog(progress);
        }
        // On page 1 the list is rebuilt from scratch, so a page-1 reply that arrives after the
        // details replaces any placeholder shown earlier.
        if (page == 1) {
            allRedPacket.clear();

            // An empty entry always sits at position 0, ahead of every fetched entry.
            redPacket.DataBean firstBean = new redPacket.DataBean();
            allRedPacket.add(0, firstBean);

            // If the details arrive before any page data, one entry with residue -1 stands in for
            // the list. The list then holds two rows: the empty head and this placeholder.
            if (newRedPacket == null) {
                List<redPacket.DataBean> data = new ArrayList<>();
                redPacket.DataBean bean = new redPacket.DataBean();
                data.add(0, bean);
                bean.setResidue(-1);
                newRedPacket = new redPacket();
                newRedPacket.setData(data);
            }

            allRedPacket.addAll(newRedPacket.getData());
        } else {
            //循环遍历新数据，拿到姓名，与已有数据的名字进行比对，
            //相同就不添加，不相同就添加。

            for (int i = 0; i < allRedPacket.size(); i++) {
                for (int j = 0; j < newRedPacket.getData().size(); j++) {
                    if (newRedPacket.getData().get(j).getUser_name().equals(allRedPacket.get(i).getUser_name())) {

                        newRedPacket.getData().remove(j);
                        j--;
                    }
                }
            }

            allRedPacket.addAll(newRedPacket.getData());
        }
        // Only used when the adapter is first created.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        if (redWxAdapter == null) {
            redWxAdapter = new RedWxAdapter(this, allRedPacket, wxDetailbean);
            rlvRedDetail.setLayoutManager(layoutManager);
            rlvRedDetail.setAdapter(redWxAdapter);
        } else {
            // Later rounds change allRedPacket in place and just refresh the adapter.
            redWxAdapter.notifyDataSetChanged();
        }

        //设置滚动监听，判断是否加载更多
        rlvRedDetail.clearOnScrollListeners();
        rlvRedDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because the manager set when the adapter was created is a
                // LinearLayoutManager.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Bottom reached: with 21 items, the last visible index 20 plus 1 equals the
                // count.
                if (lastPosition + 1 == redWxAdapter.getItemCount()) {
                    Log.d("test", "loading executed");
                    // Allows only one request in flight; getRedWxData clears the flag when the
                    // reply arrives, whether it succeeded or failed.
                    if (!isLoading) {
                        isLoading = true;
                        //循环加载
                        page++;
                        // The reply comes back through getRedWxData, which appends the entries or
                        // rolls page back.
                        redWxPresenter.loadRedWx(redId, page);
                    }
                }
            }
        });

    }
}
