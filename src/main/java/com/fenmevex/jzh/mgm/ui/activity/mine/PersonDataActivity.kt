/*
 * Loads the profile into the form. Every userData value refills the form and is stored with
 * saveUserInfo. saving, set by a tap on save, makes the next value also post
 * EVENT_UPDATE_USER_INFO, and is cleared then.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.widget.RadioButton
import app.common.AppStorage
import app.constants.AppConstants
import app.ui.util.clickWithThrottle
import app.view.loadHead
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.PersonViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_person_data.*

/** The user's profile: nickname, gender and birthday are edited and saved; the mine tab is told of the change. */
class PersonDataActivity : BaseVmActivity<PersonViewModel>() {
    private var saving = false

    override fun viewModelClass() = PersonViewModel::class.java
    override fun getLayout() = R.layout.activity_person_data

    override fun initData() = mViewModel.userInfo()

    override fun initView() {
        titleBar.setTitleText("个人资料")
        titleBar.setBackImageResource(R.drawable.ic_back)
    }

    override fun initListener() {
        tvSave.clickWithThrottle {
            saving = true
            // The gender is the checked button's index in the group. With none checked the id is
            // -1, no view is found, indexOfChild gives -1, and maxOf turns that into 0.
            val gender = rgGender.indexOfChild(rgGender.findViewById(rgGender.checkedRadioButtonId))
            mViewModel.userProfile(maxOf(gender, 0), etNickname.text.toString().trim(), etBirthday.text.toString().trim())
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.userData.observe(this) {
            it.avatar?.webp?.let { url -> ivHead.loadHead(url) }
            tvMobile.text = it.mobile
            etNickname.setText(it.nickname)
            // After the birthday, gender picks a child by index; a value outside the group gives
            // null, and no button is checked.
            etBirthday.setText(it.birthday)
            (rgGender.getChildAt(it.gender) as? RadioButton)?.isChecked = true
            AppStorage.saveUserInfo(it)
            if (saving) {
                saving = false
                LiveEventBus.get<String>(AppConstants.EVENT_UPDATE_USER_INFO).post(AppConstants.EVENT_UPDATE_USER_INFO)
            }
        }
    }
}
