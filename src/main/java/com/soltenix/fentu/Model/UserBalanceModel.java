/*
 * Balance and red-packet calls for the model layer. compareMoney works locally on a balance and an
 * amount, while creating a packet, loading the account and updating share text each send a request
 * through ApiRequests. Each result goes to a BaseDateBridge callback that the caller supplies. No
 * state is kept between calls; the token comes from MyApplication's stored user info, except in
 * getUserBalance, where the caller passes it.
 */
package com.soltenix.fentu.Model;

import android.content.Context;

import com.soltenix.fentu.Application.MyApplication;
import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.HideShareBean;
import com.soltenix.fentu.bean.UpDataRedShareBean;
import com.soltenix.fentu.bean.createRedPacket;
import com.soltenix.fentu.bean.userBalance;
import com.soltenix.fentu.api.ApiRequests;
import com.soltenix.fentu.api.ApiCallback;

public class UserBalanceModel implements BaseModel.getUserBalanceModel {
    private static final String TAG = "UserBalanceModel";

    /**
     * Reports whether the balance falls short of money and by how much. Float.compare counts an
     * equal amount as enough, so balance 10.0 with money 10.0 gives (false, 0), and balance 7.5
     * with money 10.0 gives (true, 2.5).
     */
    @Override
    public void compareMoney(userBalance balance, float money, BaseDateBridge.compareMoney comPare) {
        float userMoney = balance.getAmount();
        int result = Float.compare(userMoney, money);
        if (result >= 0) { //userMoney>=money
            comPare.comPareRmb(false, 0);
        } else {
            comPare.comPareRmb(true, money - userMoney);
        }
    }

    /**
     * Uses the location request when isUseGps is 2 and the plain request otherwise, and sends a
     * null mobile, qrCode or gps as an empty string. The callback gets true only for errcode 0. A
     * non-zero errcode passes the server's object with false, and a network error passes a new,
     * empty CreateRedResult with false, so callers should not expect server fields on that path.
     */
    @Override
    public void createRedPacket(createRedPacket createRed, Context context, BaseDateBridge.isCreageRedPacket creageRed) {
        // Expects a logged-in user, since getUserInfo().getData() is read without a check.
        String token = MyApplication.getUserInfo().getData().getToken();
        String intro = createRed.getIntro();
        String singleMoney = String.valueOf(createRed.getSingleMoney());
        int totalCount = createRed.getTotalCount();
        int type = createRed.getType();
        int isShare = createRed.getIsShare();
        String adImageUrl = createRed.getAdImageUrl(); //广告图片url
        String adDetailUrl = createRed.getAdDetailUrl();
        String mobile = createRed.getMobile(); //手机号码
        String qrCode = createRed.getQrCode();
        if (createRed.getIsUseGps() == 2) { //为2时创建带位置信息的红包
            double x = createRed.getX();
            double y = createRed.getY();
            int m = createRed.getM();
            String gps = createRed.getGps();
            ApiRequests.createRedPacketWithLocationRequest(token, intro, singleMoney, totalCount, type, adImageUrl, adDetailUrl,
                    mobile == null ? "" : mobile, qrCode == null ? "" : qrCode, isShare, createRed.getIsUseGps(),
                    x, y, m, gps == null ? "" : gps, new ApiCallback<CreateRedResult>() {
                        @Override
                        public void onError(Throwable e) {
                            creageRed.isCreateRedOk(false, new CreateRedResult());
                        }

                        @Override
                        public void onNext(CreateRedResult creates) {
                            if (creates.getErrcode() == 0) {
                                creageRed.isCreateRedOk(true, creates);
                            } else {
                                creageRed.isCreateRedOk(false, creates);
                            }
                        }
                    });
        } else {
            ApiRequests.createRedPacketRequest(token, intro, singleMoney, totalCount, type, adImageUrl, adDetailUrl,
                    mobile == null ? "" : mobile, qrCode == null ? "" : qrCode, isShare, new ApiCallback<CreateRedResult>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            creageRed.isCreateRedOk(false, new CreateRedResult());
                        }

                        @Override
                        public void onNext(CreateRedResult creates) {
                            if (creates.getErrcode() == 0) {
                                creageRed.isCreateRedOk(true, creates);
                            } else {
                                creageRed.isCreateRedOk(false, creates);
                            }
                        }
                    });
        }

    }

    @Override
    public void createRedPacketByLocation(createRedPacket createRed, Context context, BaseDateBridge.isCreageRedPacket creageRed) {
    }

    /**
     * Loads the account for the given token. On a network error, a new AccountBean with errcode 1
     * is passed, so the bridge receives one object on both paths and tells failure by its errcode.
     * A server answer is passed on unchanged, whatever its errcode.
     */
    @Override
    public void getUserBalance(String token, BaseDateBridge.UserBalance ubBridge) {
        ApiRequests.loadAccount(token, new ApiCallback<AccountBean>() {
            @Override
            public void onError(Throwable e) {
                AccountBean accountBean = new AccountBean();
                accountBean.setErrcode(1);
                ubBridge.getUB(accountBean);
            }

            @Override
            public void onNext(AccountBean accountBean) {
                ubBridge.getUB(accountBean);
            }
        });
    }

    /**
     * Sends one red packet's share title, content and icon settings. Only a response reaches the
     * bridge, so the caller gets no callback when the request fails.
     */
    @Override
    public void upDataRedShare(HideShareBean shareBean, final BaseDateBridge.UpDataRedResult upDataRedResult) {
        ApiRequests.updateRedPacketShareRequest(shareBean.getRedpacketId(), shareBean.getSharetitle(), shareBean.getShareConent(),
                shareBean.getIcon_urll(), shareBean.getIsUserIcon(), new ApiCallback<UpDataRedShareBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(UpDataRedShareBean upDataRedShareBean) {
                        super.onNext(upDataRedShareBean);
                        upDataRedResult.upDataRedResult(upDataRedShareBean);
                    }
                });
    }
}
