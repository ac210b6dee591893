/*
 * Declares the backend endpoints as a Retrofit interface. Every method POSTs a form-urlencoded
 * body, with each @Field argument becoming one form parameter. Each method returns an RxJava2
 * Observable of a bean that Gson fills from the reply. HttpManager creates the implementation and
 * adds threading.
 */
package com.selnolix.konkaim.http;

import com.selnolix.konkaim.http.bean.GetMailListBean;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.http.bean.ResultModel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

public interface KKServerAPI {

    @FormUrlEncoded
    @POST("/wangyi/users/checkMobile")
    Observable<ResultModel> checkMobile(@Field("mobile") String mobile);

    /**
     * 根据手机号获取云信的account
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getAccidByMobile")
    Observable<ResultModel> getAccIdByMobile(@Field("mobile") String mobile);

    /**
     * 根据云信账号获取手机号
     * @param accid
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getMobileByAccid")
    Observable<GetMobile> getMobileByAccId(@Field("accid") String accid);

    /**
     * 根据手机号获取云信的account和token
     * @param mobile
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getAccidAndToken")
    Observable<ResultModel> getAccidAndTokenByMobile(@Field("mobile") String mobile);

    /**
     * 获取消息，通话等联系过的账号列表
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/getMailList")
    Observable<GetMailListBean> getMailList(@Field("data") String data);

    /**
     * 登录
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/login")
    Observable<ResultModel> login(@Field("mobile") String mobile,@Field("password") String password);


    /**
     * 注册
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/add")
    Observable<ResultModel> register(@Field("mobile") String mobile,@Field("password") String password,@Field("smsCode") String smsCode);

    /**
     * 重置密码
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/resetPws")
    Observable<ResultModel> resetPws(@Field("mobile")String mobile, @Field("password")String password,@Field("smsCode") String smsCode);

    /**
     * 获取手机验证码
     * @param mobile
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("/wangyi/users/sendSmsCode")
    Observable<ResultModel> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type);
}
