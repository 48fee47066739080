/*
 * Lets the user fill in a delivery address, either a new one (status 0) or one passed in as the
 * serializable "data" extra (status 1), and submits it through AddressViewModel.addressEdit.
 * initData posts MSG_LOAD_DATA, and its handler starts a single background thread that reads
 * area.json from assets and flattens it into three parallel picker lists. When that finishes,
 * MSG_LOAD_SUCCESS sets isLoaded on the main thread, which allows the three-column area picker to
 * open. When dataChange reports true, the form values go back to the caller as the activity result
 * and the screen closes.
 */
package com.fenmevex.jzh.mgm.ui.activity.address

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.util.click
import app.ui.util.clickWithScale
import app.ui.util.showToastWithDefaults
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.bean.JsonAddressBean
import com.fenmevex.jzh.mgm.vm.AddressViewModel
import com.xygg.library.TitleBar
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import org.json.JSONArray
import top.androidman.SuperButton
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Also serves as the focus listener for the three text fields, so leaving any of them calls
 * hideShowKeyboard.
 */
class AddressEditActivity : BaseVmActivity<AddressViewModel>(), View.OnFocusChangeListener {
    /**
     * 0 adds a new address and 1 edits the one passed in. It is read in initData, used by initView
     * to pick the title and button text, and passed unchanged to addressEdit.
     */
    var status = 0
    /**
     * The default-address flag shown by ivAllCheck. It is sent as "2" when true and "1" when
     * false, and initView reads it back with the same mapping.
     */
    var isChecked = false
    private var data: AddressListBean.DataBean? = null
    /**
     * The id of the edited address, copied from data in initView; it stays empty when adding.
     */
    private var id = ""

    override fun observe() {
        super.observe()
        // Only a true value acts. When editing, the current field values and the flag are copied
        // into the same data object and returned under "data". When adding, the result intent has
        // no extras, so the caller gets only RESULT_OK.
        mViewModel.dataChange.observe(this, object : Observer<Boolean?> {
            override fun onChanged(aBoolean: Boolean?) {
                if (aBoolean == true) {
                    val intent = Intent()
                    if (null != data) {
                        data?.recipient = findViewById<EditText>(R.id.etName).text.toString()
                        data?.mobile = findViewById<EditText>(R.id.etPhone).text.toString()
                        data?.area = findViewById<TextView>(R.id.tvAddress).text.toString()
                        data?.address = findViewById<EditText>(R.id.etAddress).text.toString()
                        data?.id = id
                        data?.is_default = if (isChecked) "2" else "1"
                        intent.putExtra("data", data)
                    }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    override fun viewModelClass(): Class<AddressViewModel> {
        return AddressViewModel::class.java
    }

    override fun getLayout(): Int {
        return R.layout.activity_address_edit
    }


    //省市区表示例子
    private val MSG_LOAD_DATA = 0x0001
    private val MSG_LOAD_SUCCESS = 0x0002
    private val MSG_LOAD_FAILED = 0x0003
    /**
     * The parse thread; mHandler creates it at most once.
     */
    private var thread: Thread? = null
    // Set on the main thread once the parse thread has filled the three lists.
    private var isLoaded = false
    /**
     * Holds the provinces parsed from area.json, and initJsonData replaces it wholesale.
     * options2Items holds the city names of each province and options3Items the region names of
     * each city, indexed [province][city][region], so all three stay aligned by index.
     */
    private var options1Items = ArrayList<JsonAddressBean>()
    private val options2Items =
        ArrayList<ArrayList<String>>()
    private val options3Items =
        ArrayList<ArrayList<ArrayList<String>>>()

    //解析数据
    fun getJson(context: Context, fileName: String?): String? {
        // Lines are joined without separators, which does not change the JSON. On an IOException
        // the text read so far is returned, possibly empty, and parseData then fails on it.
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open(fileName!!)))
            bf.use {
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }


    /**
     * Each array element is re-serialised and mapped by Gson to a JsonAddressBean. Any failure,
     * including an empty or malformed string, posts MSG_LOAD_FAILED and returns the entries added
     * before the failure, so the result is never null.
     */
    fun parseData(result: String?): ArrayList<JsonAddressBean>? {
        val detail = ArrayList<JsonAddressBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity = gson.fromJson(
                    data.optJSONObject(i).toString(),
                    JsonAddressBean::class.java
                )
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED)
        }
        return detail
    }

    /**
     * Must run before initView, which reads status and data. A status of 1 without a "data" extra
     * makes the cast throw. Posting MSG_LOAD_DATA starts the background parse.
     */
    override fun initData() {
        status = intent.getIntExtra("status", 0)
        if (status == 1) {
            data = intent.getSerializableExtra("data") as AddressListBean.DataBean
        }
        mHandler.sendEmptyMessage(MSG_LOAD_DATA)
    }

    override fun initListener() {
        findViewById<TextView>(R.id.tvAddress).setOnClickListener { v -> showSelectAddress() }
        findViewById<LinearLayout>(R.id.llCheck).click {
            isChecked = !isChecked
            findViewById<ImageView>(R.id.ivAllCheck).setImageResource(if (isChecked) R.drawable.ic_has_check else R.drawable.ic_un_check)
        }
        // Checks the four fields in order after trimming and stops at the first empty one with a
        // toast. Only when all four are filled is addressEdit called, and its outcome arrives
        // through dataChange in observe.
        findViewById<SuperButton>(R.id.btn).clickWithScale(scale = 0.95f) {
            val etName = findViewById<EditText>(R.id.etName)
            val name = etName.text.toString().trim()
            if (name.length == 0) {
                showToastWithDefaults("请添加收货人")
                return@clickWithScale
            }
            val etPhone = findViewById<EditText>(R.id.etPhone)
            val phone = etPhone.text.toString().trim()
            if (phone.length == 0) {
                showToastWithDefaults("请添加收货电话")
                return@clickWithScale
            }
            val address = findViewById<TextView>(R.id.tvAddress).text.toString().trim()
            if (address.length == 0) {
                showToastWithDefaults("请选择省市区")
                return@clickWithScale
            }
            val etAddress = findViewById<EditText>(R.id.etAddress)
            val addr = etAddress.text.toString().trim()
            if (addr.length == 0) {
                showToastWithDefaults("请添加收货地址")
                return@clickWithScale
            }
            val default = if (isChecked) "2" else "1"
            mViewModel.addressEdit(
                status, id,
                default,
                name,
                phone,
                address,
                addr
            )
        }

        val etName = findViewById<EditText>(R.id.etName)
        etName.setOnFocusChangeListener(this)
        val etAddress = findViewById<EditText>(R.id.etAddress)
        etAddress.setOnFocusChangeListener(this)
        val etPhone = findViewById<EditText>(R.id.etPhone)
        etPhone.setOnFocusChangeListener(this)
    }

    override fun initView() {
        // Any status other than 0 counts as edit mode. The form is filled from data and id is
        // taken from it, so the observer later returns the same id.
        if (status == 0) {
            findViewById<TitleBar>(R.id.titleBar).setTitleText("添加新地址")
            findViewById<SuperButton>(R.id.btn).setText("新增")
        } else {
            findViewById<TitleBar>(R.id.titleBar).setTitleText("修改地址")
            findViewById<SuperButton>(R.id.btn).setText("修改")
            data?.let {
                id = it.id
                findViewById<EditText>(R.id.etName).setText(it.recipient)
                findViewById<EditText>(R.id.etPhone).setText(it.mobile)
                findViewById<TextView>(R.id.tvAddress).text = it.area
                findViewById<EditText>(R.id.etAddress).setText(it.address)
                isChecked = it.is_default == "2"
                findViewById<ImageView>(R.id.ivAllCheck).setImageResource(if (isChecked) R.drawable.ic_has_check else R.drawable.ic_un_check)
            }
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and messages from the parse thread are handled
     * there. Only MSG_LOAD_DATA and MSG_LOAD_SUCCESS are acted on.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_LOAD_DATA) {
                if (thread == null) { //如果已创建就不再重新创建子线程了
                    thread = Thread(Runnable { initJsonData() })
                    thread!!.start()
                }
            } else if (msg.what == MSG_LOAD_SUCCESS) {
                isLoaded = true
            }
        }
    }

    //子线程中解析省市区数据
    private fun initJsonData() {
        // Runs on the parse thread. For each province it adds exactly one city list to
        // options2Items and one list of region lists to options3Items, even when the province has
        // no cities, so the indexes line up with options1Items. A city with no regions still gets
        // an empty list. Example: cities A with regions x and y, and B with none, yield [A, B] and
        // [[x, y], []].
        val json = getJson(this, "area.json")!!
        val jsonItems = parseData(json)
        options1Items = jsonItems!!
        for (i in 0 until options1Items.size) {
            val cityList = ArrayList<String>()
            val cityIdList = ArrayList<String>()
            val provinceAreaList = ArrayList<ArrayList<String>>()
            val provinceIdAreaList = ArrayList<ArrayList<String>>()
            if (options1Items[i].getCity() != null) {
                for (c in 0 until options1Items[i].getCity().size) {
                    val cityName = options1Items[i].getCity().get(c).getName()
                    val cityId = options1Items[i].getCity().get(c).getId()
                    cityList.add(cityName)
                    cityIdList.add(cityId)
                    val cityAreaList = ArrayList<String>()
                    val cityIdAreaList = ArrayList<String>()
                    if (options1Items[i].getCity().get(c).getRegion() != null) {
                        for (d in 0 until options1Items[i].getCity().get(c).getRegion().size) {
                            val areaName = options1Items[i].getCity().get(c).getRegion().get(d).getName()
                            cityAreaList.add(areaName)
                            val areaId = options1Items[i].getCity().get(c).getRegion().get(d).getId()
                            cityIdAreaList.add(areaId)
                        }
                    }
                    provinceAreaList.add(cityAreaList)
                    provinceIdAreaList.add(cityIdAreaList)
                }
            }
            options2Items.add(cityList)
            options3Items.add(provinceAreaList)
        }
        // Hands control back to the main thread. The picker reads the lists only after isLoaded
        // becomes true there.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS)
    }

    /**
     * Built on the first tap after loading and reused on later taps.
     */
    var citySelector: OptionsPickerView<*>? = null
    private fun showSelectAddress() {
        hideShowKeyboard()
        // Taps before parsing finishes are ignored, so the user has to tap again.
        if (!isLoaded) return
        if (null == citySelector) {
            citySelector =
                OptionsPickerBuilder(
                    this
                ) { options1, options2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val opt1tx =
                        if (options1Items.isNotEmpty()) options1Items.get(options1).getPickerViewText() else ""
                    // An empty city list or region list yields an empty name instead of an index
                    // error.
                    val opt2tx =
                        if (options2Items.size > 0 && options2Items.get(options1).size > 0
                        ) options2Items.get(options1).get(options2) else ""
                    val opt3tx =
                        if ((options2Items.size > 0) && (options3Items.get(options1).size > 0) && (options3Items.get(
                                options1
                            ).get(options2)
                                .size > 0)
                        ) options3Items.get(options1).get(options2).get(options3) else ""
                    // Example: picker positions 0, 1 and 2 give province 0, its city 1 and that
                    // city's region 2, joined by single spaces. A province without cities shows
                    // its name followed by two spaces.
                    val tx = "$opt1tx $opt2tx $opt3tx"
                    findViewById<TextView>(R.id.tvAddress).setText(tx)
                }
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("地区选择")
                    .setSubCalSize(15)
                    .setTitleSize(18)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setCancelColor(ContextCompat.getColor(context, R.color.black3))
                    .setContentTextSize(16)
                    .setLineSpacingMultiplier(3.2f)
                    .isCenterLabel(false)
                    .setCyclic(false, false, false)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .isRestoreItem(true).build()
        }
        // The same list objects are passed in every time the picker is shown.
        citySelector!!.setPicker<Any?>(options1Items, options2Items, options3Items)
        citySelector!!.show()
    }

    /**
     * Fires for etName, etPhone and etAddress, which are registered in initListener. Only losing
     * focus calls hideShowKeyboard.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            hideShowKeyboard()
        }
    }

}
