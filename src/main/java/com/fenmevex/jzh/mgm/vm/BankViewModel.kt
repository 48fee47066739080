/*
 * Sends bank-card and withdrawal requests and publishes each result through a LiveData field that
 * screens can observe. Each method builds its form or query parameters, awaits the parsed response
 * inside launch, and assigns the result to one field. The delete and withdraw calls check the
 * response code themselves and route server messages to tipMsg.
 */
package com.fenmevex.jzh.mgm.vm

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.bean.BankListBean
import com.fenmevex.jzh.bean.MyBankBean
import java.util.HashMap
import rxhttp.toParser
import rxhttp.RxHttp

class BankViewModel : LoginViewModel() {
    val myBank = MutableLiveData<List<MyBankBean>>()
    val bankList = MutableLiveData<List<BankListBean>>()
    val addData = MutableLiveData<MyBankBean>()
    /**
     * delData holds the bank_id that was just deleted, so observers know which card to remove.
     */
    val delData = MutableLiveData<String>()
    val drawData = MutableLiveData<Boolean>()

    fun addBank(
        bank_id: String,
        name: String,
        card_number: String,
        account_bank: String,
        sms: String
    ) {
        val params = ArrayMap<String, String>()
        params["bank_id"] = bank_id
        params["name"] = name
        params["card_number"] = card_number
        params["account_bank"] = account_bank
        params["sms"] = sms

        launch {
            // The whole parsed MyBankBean is stored here, with no check of a response code.
            addData.value = RxHttp.postForm("v1/user/bank-card/edit").addAll(params)
                .toParser(AddBankTypeToken()).await()
        }
    }

    fun bankList() {
        // Loaded without the default loading state
        launch(isShow = false) {
            bankList.value = RxHttp.get("v1/user/bank-card/info")
                .toParser(BankListTypeToken()).await()
        }
    }

    fun cardList() {
        // Loaded without the default loading state
        launch(isShow = false) {
            myBank.value = RxHttp.get("v1/user/bank-card/list")
                .toParser(CardListTypeToken()).await()
        }
    }

    fun delBank(bank_id: String) {
        val params = HashMap<String, String>()
        params["bank_id"] = bank_id
        launch {
            val res = RxHttp
                .get("v1/user/bank-card/del")
                .addAll(params)
                .toParser(DelBankTypeToken())
                .await()
            // delData is set only on code 200; any other code leaves it unchanged and shows the
            // server message instead.
            if (res.code == 200) {
                delData.value = bank_id
            } else {
                tipMsg.value = res.message
            }
        }
    }


    fun withdrawAdd(bank_id: String, amount: String) {
        val params = HashMap<String, String>()
        params["bank_id"] = bank_id
        params["amount"] = amount
        launch {
            val res = RxHttp.postForm("v1/user/withdraw/add").addAll(params).toParser(WithdrawAddTypeToken()).await()
            // drawData is true only for code 200, so observers get false for any other code.
            drawData.value = res.code == 200
            // The message is shown on both success and failure.
            tipMsg.value = res.message
        }
    }

}
