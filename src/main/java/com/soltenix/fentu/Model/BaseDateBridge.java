/*
 * Collects the callback interfaces through which model classes hand server results back to their
 * callers. Every method declared in BaseModel takes one of these as its last argument and calls it
 * from inside its request callback, so results arrive after the call returns. Some interfaces
 * carry two or three methods because one model fills several parts of the same screen. What a code
 * or a null means is decided by each implementation.
 */
package com.soltenix.fentu.Model;

import com.soltenix.fentu.bean.AccountBean;
import com.soltenix.fentu.bean.BasicBean;
import com.soltenix.fentu.bean.CreateRedResult;
import com.soltenix.fentu.bean.GetRedPacketBean;
import com.soltenix.fentu.bean.HelpInfo;
import com.soltenix.fentu.bean.LoginBean;
import com.soltenix.fentu.bean.RedBannerBean;
import com.soltenix.fentu.bean.RedDetailBean;
import com.soltenix.fentu.bean.RedSquareBean;
import com.soltenix.fentu.bean.RedWXDetailBean;
import com.soltenix.fentu.bean.RequestAuthCodeBean;
import com.soltenix.fentu.bean.UpDataRedShareBean;
import com.soltenix.fentu.bean.UpdataBean;
import com.soltenix.fentu.bean.WithDetailBean;
import com.soltenix.fentu.bean.WxRechargeBean;
import com.soltenix.fentu.bean.redPacket;
import com.soltenix.fentu.bean.userInfo;
import com.soltenix.fentu.bean.userShare;

import java.util.List;

public interface   BaseDateBridge<T> {
    public interface   getLoginResult{
        void getLoginResult(LoginBean loginBean);
    }

    public interface compareMoney{
        void comPareRmb(boolean isShort, float shortfall);
    }

    public interface changePass{
        void getChangePassResult(BasicBean basicBean);
    }

    public interface isCreageRedPacket{
        void isCreateRedOk(boolean isOk, CreateRedResult result);
    }

    public interface  getBindResult{
        /**
         * BindPhoneMode passes 2 when binding succeeds and 3 for server errcode 10000. It passes 1
         * for any other errcode or a failed request.
         */
        void getBindPhoneResult(int code);
        void requestCodeCallback(RequestAuthCodeBean requestAuthCodeBean);
    }
    public interface UpDataRedResult{
        void upDataRedResult( UpDataRedShareBean res);
    }

    public interface getRedDetailData{
        /**
         * When the request fails, RedPacketDetailModel builds a bean with errcode 10000 itself, so
         * the argument is not null in that case.
         */
        void getRedDetail(RedDetailBean result);
    }

    public interface UserBalance{
        void getUB(AccountBean balance);
    }

    public interface getWithResultCode{
        void getResult(int resultCode, String message);
        void getWXResult(WxRechargeBean  bean);
    }
    public interface getRedWxData{
        void getRedWxData( redPacket resultDetail);
        void getRedDetail( RedWXDetailBean  redDatail);
    }
    public interface  getWithDetail{
        void getWDetail(WithDetailBean  result);
    }
    public interface  getMyBalance{
        void getBalance(AccountBean  data);
        void getWalletShareList( List<userShare> shareList);
    }

    public interface  WxLoginResult{
        void addWxLogin(LoginBean bean);
        void error(String errorMsg);
    }
    public interface  ChangeUserInfoBack{
        /**
         * PersonalModel sends 0 when the server reports errcode 0, and 1 for any other errcode or
         * a failed request.
         */
        void isUserChangeBack(int isOk);
        void getUserInfo(userInfo info);
    }

    public interface  rechargeData{
        /**
         * RechargeModel reports 8 after a confirmed Alipay top-up and 4 on any failure in that
         * flow.
         */
        void getRechargeResult(int resultcode);
        void getWxPayOrderId(String orderId);//微信支付获拿orderId
    }

    public interface  getSquareData{
        void getSquarebanner(RedBannerBean redBannerBean);
        void getRedPacketResult(GetRedPacketBean getRedPacketBean);
        void getSquareListData(RedSquareBean squareBean);
    }

    public interface  MainLogicface{
        void isShouldUpDate(UpdataBean updata);
    }

    public interface  getHelpData{
        void HelpInfoData(HelpInfo helpInfo);
    }

    public interface  getSetData{
        void getUpdata(UpdataBean updataBean);
    }
}
