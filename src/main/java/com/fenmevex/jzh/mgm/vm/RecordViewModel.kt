/*
 * Fetches promotion totals, share income records and withdrawal records from the API and publishes
 * each into its own LiveData for the screen to observe. Each public method builds its query map,
 * starts a coroutine through the base launch, awaits a typed ResponseParser and assigns the parsed
 * bean. The methods share no state besides their LiveData fields, so they can be called in any
 * order. getList serves two endpoints through the single shareList field and tags each result so
 * observers can tell them apart.
 */
package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.common.TimeFormatUtil
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.DrawRecordBean
import com.fenmevex.jzh.bean.PopularizeBean
import com.fenmevex.jzh.bean.ShareRecordBean
import rxhttp.toParser
import rxhttp.RxHttp

class RecordViewModel : BaseViewModel() {

    /**推广金额数据*/
    val popData=MutableLiveData<PopularizeBean>()

    /**提现明细数据*/
    val drawList=MutableLiveData<DrawRecordBean>()

    /**分享收益数据*/
    val shareList=MutableLiveData<ShareRecordBean>()



    /**
     * With an empty time, no date key is sent. For example, getList(1, 2, "0") sends page=2 and
     * date="0" to pop-income.
     */
    fun getList(type:Int,page:Int,time:String="")
    {

        val map = HashMap<String, Any>()

        map["page"]=page
        if (time !="")
        {
            // "0" is sent unchanged, any other date is converted to a timestamp
            if (time=="0")
            {
                map["date"]=time
            }else
            {
                map["date"]= TimeFormatUtil.date2TimeStamp(time,"yyyy-MM-dd")
            }
        }
        launch(isShow = false)
        {
            // Only type 0 selects invite-list; every other value, such as 1 or 2, falls to
            // pop-income.
            val url=if (type==0)
            {
                "v1/user/user/invite-list"
            }else
            {
                "v1/user/user/pop-income"
            }

            val request=RxHttp.get(url).addAll(map)
            val data=request.toParser(ShareRecordType()).await()
            // Both endpoints post into the same shareList, so indexFrom carries the caller's type
            // for observers to route the data.
            data.indexFrom=type
            shareList.value=data
        }


    }


    /**
     * 用户推广接口
     * */
    fun userPop()
    {
        launch()
        {
            val request=RxHttp.get("v1/user/user/pop")
            val data=request.toParser(PopularizeType()).await()
            popData.value=data
        }

    }


    /**
     * 提现金额明细接口
     * */
    fun withdrawList(page:Int)
    {
        val map = HashMap<String, Any>()

        // The page number is the only query parameter; each reply replaces drawList's value rather
        // than adding to earlier pages.
        map["page"]=page

        launch()
        {
            val request=RxHttp.get("v1/user/withdraw/list").addAll(map)
            val data=request.toParser(DrawRecordType()).await()
            drawList.value=data
        }

    }

}
