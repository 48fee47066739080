/*
 * Loads the user's cart and sends delete and quantity changes to the server, publishing each
 * outcome through its own LiveData. Deletes and quantity changes count as successful only when the
 * response code is 200, and then echo back the caller's list position; otherwise the server
 * message goes to tipMsg.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.base.config.ResponseParser
import com.fenmevex.base.api.Response
import com.fenmevex.jzh.bean.ShopCarBean
import com.fenmevex.jzh.bean.UpdateShopCarNumBean
import rxhttp.toParser
import rxhttp.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class ShoppingCarViewModel : LoginViewModel() {

    val data = MutableLiveData<ShopCarBean>()
    val removeData = MutableLiveData<Int>()
    val changeData = MutableLiveData<UpdateShopCarNumBean>()


    fun cartList(isShow: Boolean = true) {
        launch(isShow = isShow) {
            // Each call replaces data with the whole parsed cart.
            data.value = RxHttp.get("v1/user/cart/list").toParser(CartListResponse()).await()
        }
    }

    fun cartDelete(id: String,position:Int) {
        val map = HashMap<String, String>()
        map["id"] = id
        launch {
            val response = RxHttp.get("v1/user/cart/delete").addAll(map).toParser(CartDeleteResponse()).await()
            if (response.code == 200) {
                // position is never sent to the server; it is only echoed into removeData so the
                // removed row can be found.
                removeData.value = position
            }else{
                tipMsg.value = response.message
            }
        }
    }

    /**
     * 修改购物车的数量
     */
    fun changeAmount(id: String, amount: String,position: Int) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["amount"] = amount
        launch {
            val response = RxHttp.get("v1/user/cart/change-amount").addAll(map).toParser(ChangeAmountResponse()).await()
            if (response.code == 200) {
                // amount must be an integer string, because it is parsed only after the server
                // accepts it; for example "3" at position 2 gives UpdateShopCarNumBean(3, 2).
                changeData.value = UpdateShopCarNumBean(amount.toInt(),position)
            }else{
                tipMsg.value = response.message
            }

        }
    }


    class CartListResponse : ResponseParser<ShopCarBean>()

    class CartDeleteResponse : SimpleParser<Response<Any>>()

    class ChangeAmountResponse : SimpleParser<Response<Any>>()
}
