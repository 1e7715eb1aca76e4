/*
 * Declares, screen by screen, the server operations a model offers. Each is a method that returns
 * nothing and reports through the BaseDateBridge callback passed last. Callers hold one of these
 * interfaces with an implementation such as SquareModel, which issues the request and translates
 * its answer. Some implementations call the callback only on success, so a caller cannot rely on
 * getting one callback per call.
 */
package com.soltenix.fentu.Model;

import android.app.Activity;
import android.content.Context;

import com.soltenix.fentu.bean.HideShareBean;
import com.soltenix.fentu.bean.createRedPacket;
import com.soltenix.fentu.bean.dissaving;
import com.soltenix.fentu.bean.userBalance;
import com.soltenix.fentu.bean.userInfo;

public interface BaseModel {
    public interface  setData {
        /**
         * SetModel sends both strings to the same version request that MainModel uses for
         * getUpDate.
         */
        void setUpApp(String version,String channel,BaseDateBridge.getSetData setData);
    }

    public interface  setSquareData {
        /**
         * SquareModel reads the session token from the logged-in user, so call this only after
         * login.
         */
        void getRedPacketResult(String redpacketId,BaseDateBridge.getSquareData resultData);
        void getBanner(BaseDateBridge.getSquareData getbanner);
        void getSquareItemData(int page,BaseDateBridge.getSquareData getSquareData);
    }

    public interface   setBindPhoneData{
        /**
         * In BindPhoneMode the phone is sent as the last request field, after the session
         * token.
         */
        void getBindData( String phone, String bizId, String code, BaseDateBridge.getBindResult result);
        void requestAuthCode(String phone, BaseDateBridge.getBindResult result);
        void verifyAuthCode(String openId,String phone, BaseDateBridge.getBindResult result);
    }

    public interface getHelpInfodata{
        void getHelpInfo( BaseDateBridge.getHelpData result);
    }

    public interface   setWithDraw{
        void setWxData( dissaving data, BaseDateBridge.getWithResultCode getResultCode);
        void setWithDrawdata( dissaving data, BaseDateBridge.getWithResultCode getResultCode);
    }

    public interface   getMyBalance{
        void getBalance(  BaseDateBridge.getMyBalance getBalance);
        void getWalletShare(  BaseDateBridge.getMyBalance getBalance);
    }


    public interface  setWithDetail{
        void getWitDetailData(int page, BaseDateBridge.getWithDetail getWithDetail);
    }
    public interface setLoginData{
        void getLoginData(Context mContext, String phone, String password, BaseDateBridge.getLoginResult loginResult);
    }

    public interface  ChangeUserInfData {
        /**
         * PersonalModel returns without calling back when nobody is logged in.
         */
        void changeUserInfo(userInfo info, BaseDateBridge.ChangeUserInfoBack changeUserBack);
        /**
         * Takes the token as an argument, while changeUserInfo reads it from the logged-in user.
         */
        void getUserInfo(String token, BaseDateBridge.ChangeUserInfoBack getUser);
    }

    public interface setMainDate{
        void getUpDate(String version,String channel, BaseDateBridge.MainLogicface MainLogicface);
    }

    public interface  setRedPacketdata{
        /**
         * RedWxModel also loads the packet's detail when a user is logged in, so one call can
         * produce two callbacks.
         */
        void getRedWxdata( String redPacketId, int page, BaseDateBridge.getRedWxData getRedWxData);
    }

    public interface  setRedPacketDetail{
        /**
         * The token, type and page values go to the server unchanged.
         */
        void getRedPacketDetail( String token, int type, int page, BaseDateBridge.getRedDetailData getRedDetailData);
    }
    public interface  getUserBalanceModel{
        void getUserBalance(String token, BaseDateBridge.UserBalance callback);
        void upDataRedShare(HideShareBean shareBean, BaseDateBridge.UpDataRedResult result);
        void createRedPacket(createRedPacket data, Context context, BaseDateBridge.isCreageRedPacket getResult);
        void createRedPacketByLocation(createRedPacket data, Context context, BaseDateBridge.isCreageRedPacket getResult);
        void compareMoney( final userBalance data,float money, BaseDateBridge.compareMoney callback);
    }

    public interface  reChargeGetAlipyData{
        /**
         * RechargeModel sends the amount as given when it creates the order. It uses src to launch
         * the payment and to show a failure toast.
         */
        void getAlipyData(String moeny, Activity src, BaseDateBridge.rechargeData callback);
        void getWeChatData(String money, Activity src,BaseDateBridge.rechargeData callback);
    }

    public interface  WxLoginData{
        void getWxLoginNetWork(String code,BaseDateBridge.WxLoginResult loginData);
    }

    public interface  getChangePass{
        /**
         * ChangePassModel turns a failed request into a BasicBean with errcode 1, so request
         * errors and server rejections both arrive as a bean to check.
         */
        void ChangePassResult(String token, String password, String newPassword,BaseDateBridge.changePass changePass);
    }

}
