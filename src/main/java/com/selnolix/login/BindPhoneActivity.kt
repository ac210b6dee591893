/*
 * Binds a phone number to a third-party login account, using account fields passed in the
 * launching intent. One button asks the login service to send an SMS code to the typed phone. The
 * other button posts the phone, the code and the account fields to the bind endpoint. Each request
 * carries a signature built from the same values in a fixed key order, with the app key appended,
 * then MD5-hashed and upper-cased. A successful bind stores the returned user info and finishes
 * with result 200; otherwise the RESULT_OK set in onCreate stays in place.
 */
package com.selnolix.login

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.selnolix.common.base.BaseActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import retrofit2.adapter.rxjava.HttpException
import rx.android.schedulers.AndroidSchedulers
import unnamed.HttpErrorHelper as ErrorHandler
import com.elvatro.servicejar.video.MD5Util
import rx.schedulers.Schedulers
import unnamed.ServerConfig
import unnamed.UserInfoManager

class BindPhoneActivity :BaseActivity(){
    private val TAG = "BindPhone"

    // Sign is the upper-cased MD5 of the parameters followed by the app key
    private fun buildPhoneSign(phone:String):String{
        // Only appId and phone are signed here, matching the two data fields of the sms request
        // body.
        val paramStr = StringBuilder().append("appId=").append("YOUR_APP_ID")
                .append("&phone=").append(phone)

        val sign = MD5Util.MD5Encode(paramStr.toString() + "&key=" + "YOUR_APP_KEY").uppercase()
        Log.d(TAG, "paramStr:" + paramStr.toString() + " sign=" + sign)
        return sign
    }

    /**
     * The keys are appended in alphabetical order. A null argument is written as the text "null",
     * because StringBuilder.append does that for a null String.
     */
    private fun buildBindSign(phone:String?, code:String?,platform:Int, openId:String?, unionId:String?
                              , accessToken:String?, expireIn:String?, avatar:String?, nickname:String?):String{

        val paramStr = StringBuilder().append("accessToken=").append(accessToken)
                .append("&appId=").append("YOUR_APP_ID")
                .append("&avatar=").append(avatar)
                .append("&code=").append(code)
                .append("&expireIn=").append(expireIn)
                .append("&nickname=").append(nickname)
                .append("&openId=").append(openId)
                .append("&phone=").append(phone)
                .append("&platform=").append(platform)

        // unionId is the only key that is left out when it is null or empty; every other key is
        // always part of the signed string.
        if(!TextUtils.isEmpty(unionId)){
            paramStr.append("&unionId=").append(unionId)
        }

        val sign = MD5Util.MD5Encode(paramStr.toString() + "&key=" + "YOUR_APP_KEY").uppercase()
        Log.d(TAG, "sign=" + sign)
        return sign
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        initToolbarWithTitle(getString(R.string.bind_title))
        // platform falls back to -1 when the extra is missing, and the string extras come back
        // null when absent.
        val platform = intent.getIntExtra("platform", -1)
        val openId = intent.getStringExtra("openId")
        val unionId = intent.getStringExtra("unionId")
        val accessToken = intent.getStringExtra("accessToken")
        val nickname = intent.getStringExtra("nickname")
        val avatar = intent.getStringExtra("avatar")

        // This default means that leaving the screen without binding still reports RESULT_OK; only
        // a successful bind replaces it with 200.
        setResult(Activity.RESULT_OK)

        findViewById<TextView>(R.id.send).onClick {
            val requestBody = JSONObject()
            requestBody.put("appId","YOUR_APP_ID")
            val phone = findViewById<EditText>(R.id.phone).text.toString()
            requestBody.put("phone",phone)
            requestBody.put("sign",buildPhoneSign(phone))
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the toasts are shown from the UI thread.
            ServerConfig.getLoginService().sms(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ir ->
                        val responseBody = ir.string()
                        Log.d(TAG, "sms responseBody:" + responseBody)
                        Toast.makeText(applicationContext,"验证码发送成功", Toast.LENGTH_LONG).show()
                    },
                            { throwable ->
                                if (throwable is HttpException) {
                                    // HTTP error responses are turned into a message by the error
                                    // helper, and any other failure gets a generic network-error
                                    // toast.
                                    val errMsg = ErrorHandler.instance.getMsg(throwable)
                                    Toast.makeText(applicationContext,errMsg, Toast.LENGTH_LONG).show()
                                } else {
                                    Toast.makeText(applicationContext,"网络异常，请稍后重试", Toast.LENGTH_LONG).show()
                                }
                                throwable.printStackTrace()
                            })
        }

        findViewById<Button>(R.id.bind).onClick {
            val requestBody = JSONObject()
            requestBody.put("appId","YOUR_APP_ID")
            val phone = findViewById<EditText>(R.id.phone).text.toString()
            requestBody.put("phone",phone)
            val code = findViewById<EditText>(R.id.code).text.toString()
            requestBody.put("code",code)
            requestBody.put("platform",platform)
            requestBody.put("openId",openId)
            requestBody.put("unionId",unionId)
            requestBody.put("accessToken",accessToken)
            // expireIn is fixed, and the same value goes into both the body and the signature.
            val expireIn = "7200"
            requestBody.put("expireIn",expireIn)
            requestBody.put("avatar",avatar)
            requestBody.put("nickname",nickname)
            // The signature is computed from the exact values put into the body, so changing a
            // body field without passing it here makes the two disagree.
            requestBody.put("sign",buildBindSign(phone,code,platform,openId,unionId,accessToken,
                expireIn,avatar,nickname))
            ServerConfig.getLoginService().bindThird(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ir->
                        val responseBody = ir.string()
                        Log.d(TAG, "bindThird responseBody:" + responseBody)
                        // Success is judged only by the presence of a "data" object, and a
                        // response without one is reported as a failed bind.
                        var data = JSON.parseObject(responseBody).getJSONObject("data")
                        if (data == null) {
                            Toast.makeText(applicationContext,"手机号绑定失败", Toast.LENGTH_LONG).show()
                            return@subscribe
                        }
                        Toast.makeText(applicationContext,"手机号绑定成功", Toast.LENGTH_LONG).show()
                        // The id, username, avatar, phone and accessToken from the response are
                        // saved before the screen closes.
                        UserInfoManager.getInstance().storeUserInfo(data.getString("id"),
                                data.getString("username"), data.getString("avatar"),
                                data.getString("phone"), data.getString("accessToken"))

                        // Result code 200 lets the caller tell a completed bind apart from the
                        // RESULT_OK default.
                        setResult(200)
                        finish()
                    },{ throwable ->
                        if (throwable is HttpException) {
                            val errMsg = ErrorHandler.instance.getMsg(throwable)
                            Toast.makeText(applicationContext,errMsg, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(applicationContext,"网络异常，请稍后重试", Toast.LENGTH_LONG).show()
                        }
                        throwable.printStackTrace()
                    })
        }
    }
}
