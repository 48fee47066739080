package com.fenmevex.jzh.mgm.vm

import androidx.lifecycle.MutableLiveData
import app.common.TimeFormatUtil
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.bean.DrawRecordBean
import com.fenmevex.jzh.bean.PopularizeBean
import com.fenmevex.jzh.bean.ShareRecordBean
import p.g_2
import p.i_2

class RecordViewModel : BaseViewModel() {

    /**推广金额数据*/
    val popData=MutableLiveData<PopularizeBean>()

    /**提现明细数据*/
    val drawList=MutableLiveData<DrawRecordBean>()

    /**分享收益数据*/
    val shareList=MutableLiveData<ShareRecordBean>()



    /**
     * type 0 loads the invite list and any other value loads the promotion income. An empty time
     * sends no date filter at all.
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
                // Dates other than "0" must be in yyyy-MM-dd form to be converted.
                map["date"]= TimeFormatUtil.date2TimeStamp(time,"yyyy-MM-dd")
            }
        }
        launch(isShowDialog = false)
        {
            val url=if (type==0)
            {
                "v1/user/user/invite-list"
            }else
            {
                "v1/user/user/pop-income"
            }

            val request=i_2.D(url).M0(map)
            val data=g_2.Z(request, ShareRecordType()).b()
            // Both endpoints post to the same shareList, so indexFrom tells observers which type
            // the data came from.
            data.indexFrom=type
            shareList.value=data
        }


    }


    /**
     * 用户推广接口
     * */
    fun userPop()
    {
        launch
        {
            val request=i_2.D("v1/user/user/pop")
            val data=g_2.Z(request, PopularizeType()).b()
            popData.value=data
        }

    }


    /**
     * 提现金额明细接口
     * */
    fun withdrawList(page:Int)
    {
        val map = HashMap<String, Any>()

        map["page"]=page

        launch
        {
            val request=i_2.D("v1/user/withdraw/list").M0(map)
            val data=g_2.Z(request, DrawRecordType()).b()
            drawList.value=data
        }

    }

}
