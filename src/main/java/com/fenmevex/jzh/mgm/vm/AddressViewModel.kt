/*
 * Address view model: each method builds a parameter map, runs an RxHttp request inside launch,
 * awaits the parsed result and publishes the outcome through one of its LiveData fields or the
 * inherited tipMsg. The methods share no state besides these LiveData, so they can be called in
 * any order.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.AddressListBean
import rxhttp.RxHttp
import rxhttp.toParser

class AddressViewModel : BaseViewModel() {
    /**
     * dataChange holds an edit's success flag; removeData and defaultChange hold the caller's list
     * position, not the address id.
     */
    val dataChange = MutableLiveData<Boolean>()
    val dataList = MutableLiveData<AddressListBean>()
    val removeData = MutableLiveData<Int>()
    val defaultChange = MutableLiveData<Int>()
    val customConfirm = MutableLiveData<String>()


    fun addressDelete(id: String, position: Int) {
        val map = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        launch {
            val response = RxHttp.postForm("v1/user/receipt-address/delete")
                .addAll(map)
                .toParser(AddressDeleteResponseType()).await()

            // Only code 200 counts as success; the position, never sent to the server, is then
            // emitted to observers.
            if (response.code == 200) {
                removeData.value = position
            } else {
                tipMsg.value = response.message
            }
        }
    }

    fun addressEdit(
        status: Int,//status 1 修改  2会新增
        id: String,
        is_default: String,
        recipient: String,
        mobile: String,
        area: String,
        address: String
    ) {
        val map = hashMapOf<String, Any>().apply {
            // Any status other than 1 omits id, so edit and add share one endpoint and differ only
            // by this key.
            if (status == 1) {
                put("id", id)
            }
            put("is_default", is_default)
            put("recipient", recipient)
            put("mobile", mobile)
            put("area", area)
            put("address", address)
        }
        launch {
            val response = RxHttp.postForm("v1/user/receipt-address/add")
                .addAll(map)
                .toParser(AddressEditResponseType()).await()

            val isSuccess =  response.code == 200
            // Unlike delete and set-default, the server message is shown on success too.
            tipMsg.value = response.message
            dataChange.value = isSuccess
        }
    }

    fun addressList() {
        val map = hashMapOf<String, Any>().apply {
            // Asks for 30 entries with no page parameter; the bean is published with no code
            // check.
            put("page_size", 30)
        }
        launch {
            val res = RxHttp.get("v1/user/receipt-address/list")
                .addAll(map)
                .toParser(AddressListResponseType()).await()

            dataList.value = res
        }
    }

    fun customMadeConfirm(address_id: String, order_id: String) {
        val map = hashMapOf<String, Any>().apply {
            put("address_id", address_id)
            put("order_id", order_id)
        }
        launch {
            RxHttp.get("v1/user/custom-made/confirm")
                .addAll(map)
                .toParser(CustomMadeConfirmResponseType()).await()

            // The parsed result is never inspected; address_id is emitted once await returns.
            customConfirm.value = address_id
        }
    }

    fun setDefault(id: String, position: Int) {
        val map = hashMapOf<String, Any>().apply {
            put("id", id)
        }
        launch {
            val response = RxHttp.postForm("v1/user/receipt-address/set-default")
                .addAll(map)
                .toParser(SetDefaultResponseType()).await()

            // Same pattern as delete: position on code 200, otherwise the server message.
            if (response.code == 200) {
                defaultChange.value = position
            } else {
                tipMsg.value = response.message
            }
        }
    }
}
