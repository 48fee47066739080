/*
 * Runs the network calls for the user's own profile and hands the results to observers through
 * LiveData. Each public method builds its parameters, runs the request inside the base class's
 * launch coroutine, and awaits the result through a parser from this package. On success the
 * result goes to userData, avatarData or wxData. A non-200 code sets tipMsg instead. A profile
 * update is followed by a second info request, so userData then holds the values the server has
 * saved.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ApiConfig
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.UserInfoBean
import rxhttp.RxHttp
import rxhttp.toParser

class PersonViewModel:BaseViewModel() {

    val userData: MutableLiveData<UserInfoBean> = MutableLiveData()
    val avatarData: MutableLiveData<String> = MutableLiveData()
    val wxData: MutableLiveData<String> = MutableLiveData()

    fun setAvatar(avatar: String) {
        val params = hashMapOf<String, String>()
        params["avatar"] = avatar

        launch {
            val setAvatarResponse = RxHttp.postForm("v1/user/user/set-avatar")
                .addAll(params)
                .toParser(SetAvatarParser())
                .await()
            if (setAvatarResponse.getCode() == 200) {
                // The server gets the relative path, while observers get the full address with the
                // OSS host prefixed.
                avatarData.value = ApiConfig.OSS_HOST + avatar
            } else {
                tipMsg.value = "请求错误"
            }
        }
    }

    fun userBindWeChat(openid:String){
        val params = hashMapOf<String, String>()
        params["openid"] = openid
        launch {
            val bindWeChatResponse = RxHttp.postForm("v1/user/user/bind-wx")
                .addAll(params)
                .toParser(BindWeChatParser())
                .await()
            if (bindWeChatResponse.getCode() == 200) {
                // The openid is published only after the server accepts the binding.
                wxData.value = openid
            } else {
                tipMsg.value = "请求错误"
            }
        }
    }



    fun userInfo(isShow:Boolean = true){
        // isShow is passed on to the base launch, so callers can refresh with userInfo(false).
        launch(isShow = isShow) {
            var userInfoResponse = RxHttp.get("v1/user/user/info")
                .toParser(UserInfoParser())
                .await()
            // No response code is checked here, because the parser returns the UserInfoBean
            // itself.
            userData.value = userInfoResponse
        }
    }

    fun userProfile(gender: Int,nickname: String,birthday: String){
        // The map holds Any values so that gender can go in as an Int beside the string fields.
        val params = hashMapOf<String, Any>()
        params["gender"] = gender
        params["nickname"] = nickname
        params["birthday"] = birthday
        launch {
            val profileResponse = RxHttp.postForm("v1/user/user/profile")
                .addAll(params)
                .toParser(UserProfileParser())
                .await()
            if (profileResponse.getCode() == 200) {
                // 更新UI
                var userInfoResponse = RxHttp.get("v1/user/user/info")
                    .toParser(ProfileUserInfoParser())
                    .await()
                userData.value = userInfoResponse
            } else {
                // This path shows the server's own message, unlike the fixed error text used by
                // the other methods.
                tipMsg.value = profileResponse.getMessage()
            }
        }
    }
}
