/*
 * Lets the user withdraw part or all of a wallet balance to an Alipay account: the balance comes
 * in as an Intent extra, and the user's phone number is loaded in the background through a Bmob
 * query. The withdraw button checks several things in order: a bound phone, a non-zero balance,
 * all three fields filled in, and an amount no larger than the balance. It then builds a dissaving
 * record and passes it to WithDrawPresenter. The presenter was created with this activity, and its
 * answer comes back through getWithDrawCode, which updates the shown balance and closes the
 * progress dialog opened on submit.
 */
package com.soltenix.fentu.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.BaseClass.BaseActivity;
import com.soltenix.fentu.R;
import com.soltenix.fentu.UI.DialogUtils;
import com.soltenix.fentu.UI.StringUtils;
import com.soltenix.fentu.util.ClickUtils;
import com.soltenix.fentu.callback.WxRechargeCallback;
import com.soltenix.fentu.bean.WxRechargeBean;
import com.soltenix.fentu.bean.dissaving;
import com.soltenix.fentu.presenter.WithDrawPresenter;

import java.util.List;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener, WxRechargeCallback {

    @BindView(R.id.tv_withdrawals_all)
    TextView tvWithdrawalsAll;
    @BindView(R.id.et_with_money)
    EditText etWithMoney;
    @BindView(R.id.tv_all_balance)
    TextView tvAllBalance;
    @BindView(R.id.ll_btn_withdrawals)
    LinearLayout llBtnWithdrawals;
    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.et_alipy_name)
    EditText etAlipyName;
    @BindView(R.id.withdrawToolbar)
    Toolbar withdrawToolbar;
    /**
     * Created when a withdrawal is submitted and dismissed in getWithDrawCode, on both success and
     * failure.
     */
    private ProgressDialog progressDialog;
    //提现逻辑
    private WithDrawPresenter withdrawPersenter;
    //手机号
    private String phone_str ;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Copies the shown balance into the amount field. A zero balance is shown as "0.0"
            // (String.valueOf of 0f), so in that case nothing is copied.
            case  R.id.tv_withdrawals_all:
                if (!tvAllBalance.getText().toString().equals("0.0")){
                    etWithMoney.setText(tvAllBalance.getText().toString());
                }
                break;
            case R.id.ll_btn_withdrawals:
                // Taps for which ClickUtils.isFastClick returns true are dropped, so a quick
                // double tap sends only one request.
                if (!ClickUtils.isFastClick()){

                    // phone_str stays null until the asynchronous user query in initView returns a
                    // non-blank number, so a tap before then, or by a user with no number, is
                    // refused.
                    if(!StringUtils.isNotEmpty(phone_str,true)){
                        //如果没有绑定手机号:无法提现
                        Toast.makeText(WithdrawalsActivity.this, "未绑定手机号，无法提现，请在我的资料里面绑定手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        //判断余额>0
                        if(tvAllBalance.getText().toString().equals("0.0")){
                            Toast.makeText(WithdrawalsActivity.this, "余额为0，无法提现", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            //判断是否为空
                            if (!StringUtils.isNotEmpty(etAlipayAccount.getText().toString(),true)){
                                Toast.makeText(WithdrawalsActivity.this, "支付宝账号不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!StringUtils.isNotEmpty(etAlipyName.getText().toString(),true)){
                                Toast.makeText(WithdrawalsActivity.this, "支付宝关联姓名不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (!StringUtils.isNotEmpty(etWithMoney.getText().toString(),true)){
                                Toast.makeText(WithdrawalsActivity.this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //判断提现金额是否合理
                            Float money = Float.parseFloat(etWithMoney.getText().toString());
                            Float balance = Float.parseFloat(tvAllBalance.getText().toString());
                            // Only an amount strictly greater than the balance is rejected: with a
                            // balance of 20.0, an amount of 25 is refused and 20 is allowed.
                            if (Float.compare(money,balance)>0){
                                Toast.makeText(WithdrawalsActivity.this, "提现金额超出总金额", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            progressDialog = DialogUtils.showProgressDialog(WithdrawalsActivity.this, false, "请稍等...");
                            // Rounds to two decimals before sending. For example, 10.006 becomes
                            // 1000.6 after multiplying by 100, rounds to 1001, and divides back to
                            // 10.01.
                            Float d = Math.round(money*100)/100f;
                            dissaving saving = new dissaving();
                            saving.setAmount(String.valueOf(d));
                            saving.setPayeeAccount(etAlipayAccount.getText().toString());
                            saving.setUserName(etAlipyName.getText().toString());
                            // The request runs asynchronously, and its outcome arrives in
                            // getWithDrawCode.
                            withdrawPersenter.withDraw(saving);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // Binding must come before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        tvAllBalance.setOnClickListener(this);
        llBtnWithdrawals.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        //返回键关闭页面
        withdrawToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题栏菜单
        withdrawToolbar.inflateMenu(R.menu.toolbar_withdetail_top);
        tvWithdrawalsAll.setOnClickListener(this);
        //设置余额值
        Intent intent = getIntent();
        // A missing extra defaults to 0 and shows as "0.0", which is the exact text the
        // zero-balance checks in onClick compare against.
        float balance = intent.getFloatExtra("Mybalance", 0);
        tvAllBalance.setText(String.valueOf(balance));
        //提现逻辑
        withdrawPersenter = new WithDrawPresenter(this);
        //获取手机号
        BmobQuery<BmobUser> bmobUserBmobQuery = new BmobQuery<>();
        // Looks up the current user by objectId, only to read their mobile number.
        bmobUserBmobQuery.addWhereEqualTo("objectId", MyApplication.getMyUserInfo().getUserID());
        bmobUserBmobQuery.findObjects(new FindListener<BmobUser>() {
            @Override
            public void done(List<BmobUser> list, BmobException e) {
                // phone_str is set only when the query succeeds, returns at least one user, and
                // that user's number is non-blank. Otherwise it stays unset and withdrawals remain
                // blocked.
                if(e == null && list.size() > 0){  //成功，并且数据个数>0个
                    if(StringUtils.isNotEmpty(list.get(0).getMobilePhoneNumber(), true)){
                        //设置手机号
                        String phone = list.get(0).getMobilePhoneNumber();
                        phone_str = phone;
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        //提现格式控制
        StringUtils.setMoneyFilter(etWithMoney);
        //topmenu跳转 提现详情
        withdrawToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
               // Only the withdrawal-detail item opens WalletDetailActivity, but the method
               // returns true for every item, so every menu click counts as handled.
               if(id == R.id.top_withdetail){
                   Intent intent = new Intent(WithdrawalsActivity.this,WalletDetailActivity.class);
                   startActivity(intent);
               }
                return true;
            }
        });
    }

    @Override
    public void getWithDrawCode(int code, String msg) {
        // A code of 8 counts as success, and any other code as failure. On success, the new
        // balance is the shown balance minus the amount field's current text, rounded to two
        // decimals: 50.0 minus 12.5 gives 37.5. The progress dialog is dismissed in both cases.
        if (code ==8){
            Toast.makeText(WithdrawalsActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
            //设置更新后的余额
            Float balance = Float.parseFloat(tvAllBalance.getText().toString());
            Float with = Float.parseFloat(etWithMoney.getText().toString());
            Float m = balance-with;
            Float l = Math.round(m*100)/100f;
            tvAllBalance.setText(String.valueOf(l));
        }else {
            Toast.makeText(WithdrawalsActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
        }
        //隐藏进度框
        DialogUtils.dismissProgressDialog(progressDialog);
    }

    @Override
    public void getWxRechargeResult(WxRechargeBean bean) {
    }
}
