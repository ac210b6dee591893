package com.selnolix.konkaim.http;

import com.selnolix.konkaim.http.bean.GetMailListBean;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.http.bean.ResultModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import unnamed.ak2;

public interface KKServerAPI {

    /**
     * HttpConst defines REGISTER and RESETPSW for sendSmsCode's type field. The password goes out
     * as a plain form field.
     */
    @FormUrlEncoded
    @POST("/wangyi/users/checkMobile")
    ak2<ResultModel> checkMobile(@Field("mobile") String mobile);

    /**
     * 根据手机号获取云信的account
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getAccidByMobile")
    ak2<ResultModel> getAccIdByMobile(@Field("mobile") String mobile);

    /**
     * 根据云信账号获取手机号
     * @param accid
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getMobileByAccid")
    ak2<GetMobile> getMobileByAccId(@Field("accid") String accid);

    /**
     * 根据手机号获取云信的account和token
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getAccidAndToken")
    ak2<ResultModel> getAccidAndTokenByMobile(@Field("mobile") String mobile);

    /**
     * 获取消息，通话等联系过的账号列表
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getMailList")
    ak2<GetMailListBean> getMailList(@Field("data") String data);

    /**
     * 登录
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/login")
    ak2<ResultModel> login(@Field("mobile") String mobile,@Field("password") String password);


    /**
     * 注册
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/add")
    ak2<ResultModel> register(@Field("mobile") String mobile,@Field("password") String password,@Field("smsCode") String smsCode);

    /**
     * 重置密码
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/resetPws")
    ak2<ResultModel> resetPws(@Field("mobile")String mobile, @Field("password")String password,@Field("smsCode") String smsCode);

    /**
     * 获取手机验证码
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/sendSmsCode")
    ak2<ResultModel> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type);
}
