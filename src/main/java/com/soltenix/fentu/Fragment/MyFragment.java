/*
 * Drives the "my" tab screen. onCreateView inflates the layout, binds its views and wires the row
 * and toolbar listeners once. onResume refreshes the avatar click, user name and avatar from the
 * application's login state every time the fragment comes back to the foreground. The profile and
 * wallet rows check login first and show a toast when logged out, while help and about open
 * without a check. Bound view fields are usable only between onCreateView and onDestroyView.
 */
package com.soltenix.fentu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltenix.fentu.Activity.AboutFentuActivity;
import com.soltenix.fentu.Activity.HelpInfoActivity;
import com.soltenix.fentu.Activity.LoginActivity;
import com.soltenix.fentu.Activity.PersonalActivity;
import com.soltenix.fentu.Activity.SettingsActivity;
import com.soltenix.fentu.Activity.WalletActivity;
import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseFragment;
import com.soltenix.fentu.R;
import com.bumptech.glide.Glide;


public class MyFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.my_toolbar)
    Toolbar myToolbar;
    @BindView(R.id.top_vague_bg)
    ImageView topVagueBg;    //顶部磨砂背景
    @BindView(R.id.my_heardview)
    ImageView myHeardview;           //头像
    @BindView(R.id.tv_my_name)
    TextView tvMyName;              //用户名称
    @BindView(R.id.ll_persionCenter)
    LinearLayout llPersionCenter;        //个人中心
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;        //我的钱包
    @BindView(R.id.ll_helpCenter)
    LinearLayout llHelpCenter;        //帮助中心
    @BindView(R.id.ll_aboutFentu)
    LinearLayout llAboutFentu;            //关于Fentu
    /**
     * Handle returned by ButterKnife.bind in onCreateView; unbinding it sets every bound view
     * field back to null.
     */
    Unbinder unbinder;

    public MyFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initView, which dereferences the bound toolbar and rows.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so any later access to them would throw
        // NullPointerException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        showLog("onResume");
        // Runs on every resume rather than once, so a login or logout done in another activity
        // shows up when the user returns here.
        initData();
    }

    private void initData() {
        // Replaces any listener set on an earlier resume; logged-out users go to the login screen,
        // logged-in users go to the personal page.
        myHeardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.isLogin()) {     //判断是否登录
                    skipActivityforClass(getActivity(), LoginActivity.class, null);
                } else {
                    skipActivityforClass(getActivity(), PersonalActivity.class, null);
                }

            }
        });
        //用户名
        tvMyName.setText(MyApplication.isLogin() ? MyApplication.getUserInfo().getData().getUserName() : "未登录");

        // Glide takes either the stored avatar value or the local drawable resource id, so one
        // call covers both login states.
        Glide.with(activity).load(MyApplication.isLogin() ? MyApplication.getUserInfo().getData().getAvatar() : R.drawable.heard_icon).into(myHeardview);
    }

    private void initView() {
        myToolbar.inflateMenu(R.menu.toolbar_setting);
        llPersionCenter.setOnClickListener(this);
        llHelpCenter.setOnClickListener(this);
        llAboutFentu.setOnClickListener(this);
        llWallet.setOnClickListener(this);

        // Returns true for every menu item, marking it handled, but only top_setting starts an
        // activity.
        myToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuId = item.getItemId();
                if (menuId==R.id.top_setting){
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_persionCenter:
                if (!MyApplication.isLogin()){          //判断是否登录
                    Toast.makeText(getActivity(),"尚未登录，请先登录",Toast.LENGTH_SHORT).show();
                }else {
                    skipActivityforClass(getActivity(), PersonalActivity.class,null);
                }
                break;
            case R.id.ll_wallet:
                if (!MyApplication.isLogin()){      //判断是否登录
                    Toast.makeText(getActivity(),"目前未登录，无法查看钱包",Toast.LENGTH_SHORT).show();
                }else {
                    skipActivityforClass(getActivity(), WalletActivity.class,null);
                }
                break;
            case R.id.ll_helpCenter:
                skipActivityforClass(getActivity(),HelpInfoActivity.class,null);
                break;
            case R.id.ll_aboutFentu:
                skipActivityforClass(getActivity(),AboutFentuActivity.class,null);
                break;
        }
    }
}
