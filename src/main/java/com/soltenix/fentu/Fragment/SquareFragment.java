/*
 * Shows a paged list of red packets under a banner, and lets a logged-in user open a packet's
 * detail page, share it to a WeChat chat or timeline, or save a composite share image. The
 * presenter loads the banner and list pages asynchronously, and its callbacks getBanner and
 * getSquareData store each result and call showSquareList. showSquareList renders only once both
 * results are present, and it resets or appends to allBeanData, which the adapter reads directly.
 * Pressing a packet's open button records BeChoosePos and starts loading heardBp; the share
 * listener, the WeChat share broadcast receiver and getRedPacketResult all read that shared state
 * later. The receiver is registered in onCreateView through initView and unregistered in
 * onDestroyView.
 */
package com.soltenix.fentu.Fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltenix.fentu.R;
import com.soltenix.fentu.Activity.HideRedActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.RedWXDetailActivity;
import com.soltenix.fentu.Adapter.SquareAdapter;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.Application.PayConstants;
import com.soltenix.fentu.BaseClass.BaseFragment;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.OpenRedPacketPopup;
import com.soltenix.fentu.UI.RedPacketResultPopup;
import com.soltenix.fentu.UI.SharePopup;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.BitmapUtils;
import com.soltenix.fentu.util.NonceUtil;
import com.soltenix.fentu.util.QrCodeUtils;
import com.soltenix.fentu.util.WeChatUtils;
import com.soltenix.fentu.wechat.WeChatApi;
import com.soltenix.fentu.callback.RedPacketCallback;
import com.soltenix.fentu.presenter.SquarePresenter;
import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包广场页面
 */

public class SquareFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, RedPacketCallback {
    /**
     * Position in allBeanData of the packet whose open button was pressed last. The share
     * listener, the broadcast receiver and getRedPacketResult all index allBeanData with it later,
     * so it must still point at the same packet when those run. Being static, it is shared by
     * every instance of this fragment.
     */
    private static int BeChoosePos;
    private static final String TAG = "SquareFragment";
    @BindView(R.id.rlv_square)
    RecyclerView rlvSquare;
    @BindView(R.id.slv_square)
    SwipeRefreshLayout slvSquare;
    @BindView(R.id.myToolbar)
    Toolbar myToolbar;
    @BindView(R.id.fab_create_btn)
    FloatingActionButton fabCreateBtn;
    Unbinder unbinder;
    private Context context;
    private SquareAdapter squareAdapter;
    private SquarePresenter persenter;
    private RedBannerBean bannerBean;
    private RedSquareBean redListBean;
    /**
     * Backing list handed to SquareAdapter and changed in place, so notifyDataSetChanged shows the
     * new contents. After a page-1 load, index 0 holds an empty DataBean placeholder, so server
     * items start at index 1.
     */
    private List<RedSquareBean.DataBean> allBeanData = new ArrayList<>();
    CircleImageView civ_heardView;
    FrameLayout my_red;
    /**
     * Set when a next-page request is sent and cleared in getSquareData on success or failure.
     * Repeated onScrolled calls at the bottom therefore cannot send a second request for the same
     * page.
     */
    boolean isLoading;
    /**
     * 1-based number of the page most recently requested. onRefresh resets it to 1, reaching the
     * bottom increments it, and a failed load steps it back by one, never below 1.
     */
    int page = 1;
    private ProgressDialog progress;
    /**
     * Thumbnail filled asynchronously by Glide when an open button is pressed. Until that load
     * completes it keeps its earlier value, which starts as null. It is used both as the WeChat
     * thumbnail and as the avatar in the saved share image.
     */
    Bitmap heardBp = null;
    /**
     * Counts taps on the title: the first tap only sets it to 1, and the second scrolls to the top
     * and resets it to 0.
     */
    int time = 0;
    /**
     * Set to true in the share listener before the chosen option runs. The broadcast receiver
     * shows the open-packet popup only while it is true.
     */
    private static boolean isShare = false;

    /**
     * Called by both getBanner and getSquareData, which can arrive in either order. Nothing
     * renders until both beans are non-null, so the second callback to arrive triggers the first
     * render. Each call re-attaches the click, scroll and open listeners so they close over the
     * current data.
     */
    private void showSquareList() {
        slvSquare.setRefreshing(false);
        if (redListBean != null && bannerBean != null) {
            if (redListBean != null
                    && bannerBean != null) {
                // Example: page 1 returning 10 items leaves 11 entries (placeholder plus 10), and
                // page 2 returning 10 more brings it to 21.
                if (page == 1) {
                    allBeanData.clear();
                    RedSquareBean.DataBean data = new RedSquareBean.DataBean();
                    allBeanData.add(0, data);
                    allBeanData.addAll(redListBean.getData());
                } else {
                    allBeanData.addAll(redListBean.getData());
                }
                // A new layout manager is built on each call, but it is only attached when the
                // adapter is first created; later calls just notify the existing adapter.
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                if (squareAdapter == null) {
                    squareAdapter = new SquareAdapter(context, bannerBean, allBeanData);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rlvSquare.setLayoutManager(layoutManager);
                    rlvSquare.setAdapter(squareAdapter);
                    slvSquare.setRefreshing(false);
                } else {
                    squareAdapter.notifyDataSetChanged();
                    slvSquare.setRefreshing(false);
                }
                //开始红包的点击事件
                squareAdapter.setOnItemClickListener(new SquareAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        //判断用户是否登陆成功，没登陆完成先登录
                        if (MyApplication.isLogin()) {
                            Bundle b = new Bundle();
                            b.putString("redPacketId"
                                    , allBeanData.get(pos).getRedpacket_id());
                            //跳转到红包详情页
                            skipActivityforClass(getActivity()
                                    , RedWXDetailActivity.class, b);
                        } else {
                            Toast.makeText(context, "尚未登录，请先登录", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                //滑动RecyclerView的监听事件，判断是否到达RecyclerView的底部
                isLoading = false;
                rlvSquare.clearOnScrollListeners();
                rlvSquare.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        //获取屏幕上的最后一个显示项目的position
                        int lastVisibleItemPosition =
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        //Item 总数
                        int itemCount = squareAdapter.getItemCount();

                        // Example: with 11 items, the last visible position 10 gives 10 + 1 == 11,
                        // which triggers the request for the next page. While the pull-to-refresh
                        // spinner is showing, no request is made.
                        if (lastVisibleItemPosition + 1 == itemCount) {
                            //是否正在刷新
                            if (slvSquare.isRefreshing()) {
                                squareAdapter.notifyItemRemoved(squareAdapter.getItemCount());
                            } else {
                                //判读是否正在加载中
                                if (!isLoading) {
                                    isLoading = true;
                                    page++;
                                    persenter.loadSquareItems(page);
                                }
                            }
                        }
                    }
                });

                if (squareAdapter != null) {
                    // The open button first records the position, then requires login, then shows
                    // the share popup and starts loading the thumbnail, so it can be ready before
                    // the user picks an option.
                    squareAdapter.setItemRedOpenListener(new SquareAdapter.OnRedOpenListener() {
                        @Override
                        public void onRedOpen(final int position) {
                            BeChoosePos = position;
                            if (!MyApplication.isLogin()) {
                                Toast.makeText(context, "尚未登录，请先登录", Toast.LENGTH_SHORT).show();
                                skipActivityforClass(getActivity(), LoginActivity.class, null);
                            } else {
                                final SharePopup sharePopup = new SharePopup(context
                                        , allBeanData.get(position));
                                sharePopup.showAtLocation(myToolbar, Gravity.CENTER, 0, 0);
                                final LoginBean.DataBean userData = MyApplication.getUserInfo().getData();
                                // When is_use_icon is 2 the packet's own share_icon is used;
                                // otherwise the logged-in user's avatar. Either way the image is
                                // scaled to 100x100 with a center crop.
                                if (allBeanData.get(position).getIs_use_icon() == 2) {
                                    Glide.with(context)
                                            .load(allBeanData.get(position).getShare_icon())
                                            .asBitmap()
                                            .override(100,100)
                                            .centerCrop()
                                            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                                    if (bitmap != null) {
                                                        heardBp = bitmap;

                                                    }
                                                }

                                            });
                                } else {
                                    // With no user data this returns before the share listener
                                    // below is attached, though the popup is already showing.
                                    if (userData == null) {
                                        return;
                                    }
                                    Glide.with(context)
                                            .load(userData.getAvatar())
                                            .asBitmap()
                                            .override(100,100)
                                            .centerCrop()
                                            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                                    if (bitmap != null) {
                                                        heardBp = bitmap;

                                                    }
                                                }
                                            });
                                }

                                // 对popwindow里的三个点击分别做处理
                                sharePopup.setListener(new SharePopup.SharePopupListener() {
                                    @Override
                                    public void onOptionSelected(int type) {
                                        String shareTitle = allBeanData.get(position).getShare_title();
                                        String nickName = userData.getUserName();
                                        // The #分享者昵称# token in the share title is swapped for the
                                        // sharer's user name, e.g. "#分享者昵称#发红包" with user name
                                        // "abc" becomes "abc发红包".
                                        if (shareTitle.contains("#分享者昵称#")) {
                                            shareTitle = shareTitle.replace("#分享者昵称#", nickName);
                                        }
                                        String shareDetail = allBeanData.get(position)
                                                .getShare_details();

                                        // A blank share description is replaced by
                                        // NonceUtil.generateNonce(), so the message description is
                                        // never blank.
                                        if (!StringUtils.isNotBlank(shareDetail, true)) {
                                            shareDetail = NonceUtil.generateNonce();
                                        }
                                        // Set before the switch, so it is already true even when a
                                        // WeChat check below returns early.
                                        isShare = true;
                                        switch (type) {
                                            case 0:
                                                //分享至微信好友
                                                //关闭popwindow
                                                sharePopup.dismiss();
                                                //判断是否安装了微信客户端
                                                boolean wxInstalled = WeChatUtils.isWeChatInstalled(context);
                                                if (!wxInstalled) {
                                                    Toast.makeText(context, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                //是否有获取到红包链接地址
                                                if (!StringUtils.isNotBlank(allBeanData.get(position).getRedpacket_url(), true)) {
                                                    Toast.makeText(context, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                //显示一个加载框
                                                progress = DialogUtils.showProgressDialog(context, true
                                                        , "正在为您分享");
                                                //生成URL地址
                                                WXWebpageObject webObject = new WXWebpageObject();
                                                webObject.webpageUrl = allBeanData.get(position).getRedpacket_url();
                                                //生成消息
                                                WXMediaMessage message = new WXMediaMessage(webObject);
                                                if (StringUtils.isNotBlank(shareTitle, true)) {
                                                    message.title = shareTitle;
                                                } else {
                                                    message.title = "分图喊你来抢红包啦！";
                                                }
                                                message.description = shareDetail;
                                                // The thumbnail is whatever heardBp holds at tap
                                                // time, which depends on whether the Glide load
                                                // above has finished.
                                                message.setThumbImage(heardBp);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // The current time in milliseconds serves as the
                                                // request's transaction identifier.
                                                req.transaction = String.valueOf(System.currentTimeMillis());
                                                req.message = message;
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                WeChatApi.getApi().sendReq(req);
                                                DialogUtils.dismissProgressDialog(progress);
                                                break;
                                            case 1:
                                                //分享至微信朋友圈，操作同上面
                                                sharePopup.dismiss();
                                                // Same steps as case 0; only the scene differs
                                                // (timeline instead of chat session).
                                                boolean wxInstalled2 = WeChatUtils.isWeChatInstalled(context);
                                                if (!wxInstalled2) {
                                                    Toast.makeText(context, "尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                if (!StringUtils.isNotBlank(allBeanData.get(position).getRedpacket_url(), true)) {
                                                    Toast.makeText(context, "报告主人，没有获取到分享的红包链接，请重新隐藏下红包，抱歉", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                progress = DialogUtils.showProgressDialog(context, true
                                                        , "正在为您分享");
                                                WXWebpageObject webObject1 = new WXWebpageObject();
                                                webObject1.webpageUrl = allBeanData.get(position).getRedpacket_url();

                                                WXMediaMessage message1 = new WXMediaMessage(webObject1);

                                                if (StringUtils.isNotBlank(shareTitle, true)) {
                                                    message1.title = shareTitle;
                                                } else {
                                                    message1.title = "分图喊你来抢红包啦！";
                                                }
                                                message1.description = shareDetail;
                                                message1.setThumbImage(heardBp);
                                                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                                                req1.transaction = String.valueOf(System.currentTimeMillis());
                                                req1.message = message1;
                                                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                                                WeChatApi.getApi().sendReq(req1);
                                                DialogUtils.dismissProgressDialog(progress);
                                                break;
                                            case 2:
                                                //生成本地图片
                                                progress = DialogUtils.showProgressDialog(context
                                                        , true, "正在为您保存图片");
                                                // Rendering and saving run on a separate thread, and
                                                // the result is posted back through saveHandler.
                                                new SaveImageThread(position).start();
                                                break;
                                        }
                                    }
                                });
                            }

                        }
                    });

                }
            }

        }

    }

    /**
     * Requests the banner and the first page together and shows the refresh spinner until
     * showSquareList, or a failed list load, stops it.
     */
    private void initData() {
        //请求广场滚动条数据
        persenter.loadBanner();
        //请求广场列表数据
        persenter.loadSquareItems(page);
        //刷新监听
        slvSquare.setRefreshing(true);
        slvSquare.setOnRefreshListener(this);
        //隐藏红包按钮
        fabCreateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to HideRedActivity with toHide set to 1; otherwise a toast
                // is shown and the login screen is opened.
                if (MyApplication.isLogin()) {
                    Bundle b = new Bundle();
                    b.putInt("toHide", 1);
                    skipActivityforClass(getActivity(), HideRedActivity.class, b);
                } else {
                    Toast.makeText(context, "尚未登录，请先登录", Toast.LENGTH_SHORT).show();
                    skipActivityforClass(getActivity(), LoginActivity.class, null);
                }
            }
        });
    }

    private void initView() {
        // Registers the WeChat API with the current context, then the share-result receiver that
        // onDestroyView unregisters.
        WeChatApi.register(context);
        registerBoradcastReceiver();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach; onCreateView replaces it with the base class's activity field, and
        // onDetach clears it.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater
            , @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created before initData, which calls it. ButterKnife binds before
        // initView and initData because they use the bound views.
        persenter = new SquarePresenter(this);
        View view = inflater.inflate(R.layout.fragment_square,
                container, false);
        unbinder = ButterKnife.bind(this, view);
        context = activity;
        //初始化接口和微信
        // 初始化控件
        initView();
        initData();
        // Double-tap on the title scrolls back to the top. Taps only count while the list can
        // still scroll further down, so at the very bottom they are ignored.
        view.findViewById(R.id.square_tv_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (rlvSquare) {
                    if (rlvSquare.canScrollVertically(1)) {
                        if (time == 0) {
                            time++;
                        } else {
                            rlvSquare.smoothScrollToPosition(0);
                            time = 0;
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in registerBoradcastReceiver when the view was created.
        activity.unregisterReceiver(mBroadcastReceiver);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onRefresh() {
        // Only the list is reloaded; the existing bannerBean is reused, and the page-1 result
        // clears allBeanData before refilling it.
        page = 1;
        persenter.loadSquareItems(page);
    }

    @Override
    public void getSquareData(RedSquareBean squareData) {
        // An errcode of 0 marks success; the new bean replaces the previous page's bean, and
        // showSquareList appends or resets based on page.
        if (squareData.getErrcode() == 0) {
            isLoading = false;
            if (redListBean != null) {
                redListBean = null;
            }
            redListBean = squareData;
            showSquareList();
        } else {
            //这一页没拿到：停止刷新，下次滑到底部时重新请求这一页
            slvSquare.setRefreshing(false);
            isLoading = false;
            // Example: a failed page 3 sets page back to 2, and the next bottom scroll increments
            // it to 3 and retries. A failed page 1 stays at 1.
            page = Math.max(1, page - 1);
        }
    }

    @Override
    public void getBanner(RedBannerBean banner) {
        // Only a successful banner is stored. Until one arrives, bannerBean stays null and
        // showSquareList renders nothing.
        if (banner.getErrcode() == 0) {
            bannerBean = banner;
            showSquareList();
        }
    }

    @Override
    public void getRedPacketResult(GetRedPacketBean result) {
        // Handles the answer to requestRedPacket sent from the open-packet popup. The progress
        // dialog is dismissed in both branches, and BeChoosePos picks the sender's name and detail
        // id.
        if (result.getErrcode() == 0) {
            DialogUtils.dismissProgressDialog(progress);
            //金额
            String money = String.valueOf(result.getData().getAmount());
            //发红包的用户名
            String userName = allBeanData.get(BeChoosePos).getUser_name();
            final RedPacketResultPopup ppResult = new RedPacketResultPopup(context
                    , money, userName);
            ppResult.showAtLocation(myToolbar, Gravity.CENTER, 0, 0);
            ppResult.setListener(new RedPacketResultPopup.ResultPopupListener() {
                @Override
                public void onDetailClicked() {
                    Bundle b = new Bundle();
                    b.putString("redPacketId", allBeanData.get(BeChoosePos)
                            .getRedpacket_id());
                    //跳转到红包详情页
                    skipActivityforClass(getActivity(), RedWXDetailActivity.class, b);
                }
            });

        } else {
            DialogUtils.dismissProgressDialog(progress);
            // Error code 1003 gets its own already-claimed toast; any other error shows the
            // server's errstr.
            if (result.getErrcode() == 1003) {
                Toast.makeText(getActivity(), "您已领过红包", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), result.getErrstr(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 注册一个广播，接收微信分享的结果
     */
    public void registerBoradcastReceiver() {
        // Listens only for the PayConstants.wechatShareName action sent after a WeChat share.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(PayConstants.wechatShareName);
        getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);

    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(PayConstants.wechatShareName)) {
                // A missing Wx_Share extra defaults to -3. Only 0, received after a share was
                // started here, goes on to the open-packet popup.
                int type = intent.getIntExtra("Wx_Share", -3);
                if (type == 0 && isShare) {

                    //没有传入context时使用所在的Activity
                    Context thisContext = null;
                    // This context is the receiver's parameter, which shadows the fragment field;
                    // the activity is used only when it is null.
                    if (context == null) {
                        thisContext = getActivity();
                    } else {
                        thisContext = context;
                    }
                    // The empty-list check keeps get(BeChoosePos) from throwing when no data has
                    // loaded.
                    if (allBeanData.size() == 0) {
                        return;
                    }
                    final OpenRedPacketPopup popup = new OpenRedPacketPopup(thisContext
                            , allBeanData.get(BeChoosePos));
                    if (popup != null) {
                        if (rlvSquare != null) {
                            popup.showAtLocation(rlvSquare, Gravity.CENTER, 0, 0);
                        }
                        popup.setListener(new OpenRedPacketPopup.OpenPacketListener() {
                            @Override
                            public void onOpen() {
                                //取得红包
                                progress = DialogUtils.showProgressDialog(getActivity(), false
                                        , "正在为您打开红包");
                                persenter.requestRedPacket(allBeanData.get(BeChoosePos)
                                        .getRedpacket_id());
                                popup.dismiss();
                            }
                        });
                    }
                }
            }
        }
    };
    //绘制分享内容的布局
    private void layoutView(View v, int width, int height) {
        //对view进行设置（整个布局时进行的measure，layout，以及绘制时所需的draw）
        v.layout(0, 0, width, height);
        // Width is forced exactly to the given value, while height may be anything up to the
        // limit; the view is then laid out at its measured size. Example: on a 1080x1920 screen
        // the width is 1080 and the height at most 1920.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width
                , View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Runs on SaveImageThread. It inflates the share layout detached from any parent, sizes it to
     * the screen, and fills in the name, the heardBp avatar, the intro and a 500x500 QR code of
     * the packet URL. Only the fl_myred container is then rendered to a bitmap. A blank name or
     * intro leaves the layout's own text in place.
     */
    private Bitmap makeShareImage(RedSquareBean.DataBean dataBean) {
        //分享布局的样式--并给布局中的内容赋值
        //1.获取需要绘制的分享内容对应的layout
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        //获取layoutview
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.redpacket_im_lay, null);
        layoutView(v, width, height);
        //2.获取各个控件
        civ_heardView = v.findViewById(R.id.civ_headView);

        my_red = v.findViewById(R.id.fl_myred);
        TextView tv_name = v.findViewById(R.id.tv_redpacket_name);
        TextView tv_content = v.findViewById(R.id.tv_redpacket_content);
        ImageView iv_zxing = v.findViewById(R.id.iv_zxing_bg);
        //3.绘制数据到界面--把每个控件进行赋值
        //姓名
        if (StringUtils.isNotBlank(dataBean.getUser_name(), true)) {
            tv_name.setText(dataBean.getUser_name());
        }
        //头像
        if (heardBp != null) {
            civ_heardView.setImageBitmap(heardBp);
        }
        //留言内容
        if (StringUtils.isNotBlank(dataBean.getIntro(), true)) {
            tv_content.setText(dataBean.getIntro());
        }
        //二维码
        Bitmap zxingCode = QrCodeUtils.generateQrCode(getActivity(),
                dataBean.getRedpacket_url(), 500, 500);
        iv_zxing.setImageBitmap(zxingCode);

        //4.根据layout和内容生成bitmap
        Bitmap myBitmap = BitmapUtils.getViewBitmap(my_red);
        v.setDrawingCacheEnabled(false);
        // The progress dialog is dismissed here, before SaveImageThread writes any files.
        DialogUtils.dismissProgressDialog(progress);
        // A null bitmap returns null, and the caller then posts the failure message.
        if (myBitmap == null) {
            //在保存图片的线程里调用，提示交给主线程
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "未获取到图片，无法保存", Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }
        return myBitmap;
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; SaveImageThread posts here to reach the UI. what 0 means saved and
     * 1 means failed.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DialogUtils.dismissProgressDialog(progress);
                    Toast.makeText(getActivity(), "保存成功，可在图库中查看。"
                            , Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    DialogUtils.dismissProgressDialog(progress);
                    Toast.makeText(getActivity(), "保存失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Captures the list position at creation, so the image is built from allBeanData at that index
     * when the thread runs.
     */
    public class SaveImageThread extends Thread {
        private int position;

        public SaveImageThread(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            //生成分享图片
            Bitmap shareBitmap = makeShareImage(allBeanData.get(position));

            //保存到本地
            if (shareBitmap == null) {
                saveHandler.sendEmptyMessage(1);
            } else {
                // Three separate images are saved in order: a start drawable, the share image and
                // an end drawable.
                String path = "";
                Bitmap startBitmap = BitmapFactory.decodeResource(getResources()
                        , R.drawable.save_start);
                Bitmap endBitmap = BitmapFactory.decodeResource(getResources()
                        , R.drawable.save_end);
                List<Bitmap> bitmapList = new ArrayList<>();
                bitmapList.add(0, startBitmap);
                bitmapList.add(1, shareBitmap);
                bitmapList.add(2, endBitmap);
                // Each pass overwrites path, so only the return value of the last save (the end
                // image) decides success.
                for (int i=0;i<bitmapList.size();i++){
                    path = BitmapUtils.saveBitmapToFentu(getActivity(), bitmapList.get(i));
                }

                // A non-blank path sends 0 (saved); a blank one sends 1 (failed).
                if (StringUtils.isNotBlank(path, true)) {
                    saveHandler.sendEmptyMessage(0);
                } else {
                    saveHandler.sendEmptyMessage(1);
                }
            }
        }
    }
}
