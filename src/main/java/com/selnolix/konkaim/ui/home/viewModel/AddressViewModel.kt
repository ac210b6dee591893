/*
 * Reads the device's phone contacts off the main thread, sends all their numbers as one
 * comma-joined string encoded by DESUtil to getMailList, and marks each contact the reply names as
 * an app user and, through the NIM friend service, as a friend. It then tags every contact with an
 * initial letter, adds one Pinned header per letter, and sorts headers and contacts together with
 * a Chinese-locale collator. The result goes out through LiveData: addressList holds the mixed
 * display list, pinnedList the letters for a side index, dataList the plain contacts, and state
 * moves from 1 while loading to 2 when done, on success or failure.
 */
package com.selnolix.konkaim.ui.home.viewModel

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.selnolix.konkaim.http.HttpManager
import com.selnolix.konkaim.http.bean.GetMailListBean
import com.selnolix.konkaim.manager.LogUtil
import com.selnolix.konkaim.ui.home.activity.AddressActivity
import com.selnolix.konkaim.ui.home.bean.FootBean
import com.selnolix.konkaim.ui.home.bean.PhoneAddress
import com.selnolix.konkaim.ui.home.bean.Pinned
import com.selnolix.konkaim.ui.mobilesFilter
import com.selnolix.konkaim.ui.selfPermissionGranted
import com.selnolix.konkaim.util.DESUtil
import com.selnolix.konkaim.util.UnPeekLiveData
import com.netease.nimlib.sdk.NIMSDK
import java.text.Collator
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AppLogUtil
import unnamed.PinyinApi
import com.google.gson.reflect.TypeToken

class AddressViewModel : ViewModel() {



    /**
     * Mixed list of Pinned headers, PhoneAddress rows and, when non-empty, a trailing FootBean; it
     * stays empty until loadAddress publishes.
     */
    val addressList = MutableLiveData<List<Any>>(ArrayList())
    val dataList = UnPeekLiveData<MutableList<PhoneAddress>>(ArrayList())
    var addreeActivity = MutableLiveData<AddressActivity>()
    var isHavePermission = MutableLiveData<Boolean>(false)
    var searchString = UnPeekLiveData<String>("")
    var isShowSearchNone = UnPeekLiveData<Boolean>(false)
    /**
     * Section letters in the same order as the headers in addressList.
     */
    val pinnedList = MutableLiveData<MutableList<String>>(ArrayList())
    val isShowDeletePhone = UnPeekLiveData<Boolean>(false)
    val isShowSide = UnPeekLiveData<Boolean>(true)
    /**
     * -1 before any load, 1 while loadAddress runs, 2 once a result or an empty list has been
     * published.
     */
    val state = MutableLiveData(-1)

    /**
     * Sets isHavePermission from whether READ_CONTACTS is currently granted; the check runs twice,
     * once for the log and once for the value.
     */
    fun checkPermisson(context: Context) {
        Log.d("tracer >> ", "read_contacts = " + selfPermissionGranted(context, Manifest.permission.READ_CONTACTS))
        isHavePermission.value = selfPermissionGranted(context, Manifest.permission.READ_CONTACTS)
    }

    fun loadAddress(context: Context) {

        // Uses setValue, so loadAddress has to be called on the main thread; everything after this
        // runs on Dispatchers.Default.
        state.value = 1
        val phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val phoneColumn = ContactsContract.CommonDataKinds.Phone.DATA1

        val nameColumn = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        val phoneList = ArrayList<PhoneAddress>()
        val phoneNum = ArrayList<String>()
        var resultList = arrayListOf<Any>()


        // GlobalScope is not tied to this ViewModel, so the work keeps running after the screen is
        // cleared.
        GlobalScope.launch(Dispatchers.Default) {
            val cr = context.contentResolver
            // No selection means every phone row is returned; a contact with two numbers yields
            // two PhoneAddress entries.
            val cursor = cr.query(
                phoneUri, arrayOf(phoneColumn, nameColumn),
                null, null, null
            )

            // 查询结果包含电话和姓名两列
            cursor?.let {

                while (it.moveToNext()) {
                    val name = it.getString(it.getColumnIndex(nameColumn))
                    val phone = it.getString(it.getColumnIndex(phoneColumn))
                    phoneList.add(PhoneAddress(name, phone, false, false))
                    // phoneNum stays parallel to phoneList, one number per contact row in cursor
                    // order.
                    phoneNum.add(it.getString(it.getColumnIndex(phoneColumn)))
                }
                it.close()

                if (phoneList.isNotEmpty() && phoneNum.isNotEmpty()) {
                    var phoneIsSelnolix = arrayListOf<String>()
                    val gson = Gson()

                    val mobiles = StringBuilder()
                    for (mobile in phoneNum) {
                        mobiles.append(mobile).append(",")
                    }
                    if (TextUtils.isEmpty(mobiles)) {
                        return@launch
                    }
                    // Drops the trailing separator, e.g. "111,222," becomes "111,222".
                    mobiles.deleteCharAt(mobiles.length - 1)
                    val encrypt = DESUtil.encode(mobiles.toString())

                    AppLogUtil.d("tracer  >> json =  + " + mobiles.toString())
                    AppLogUtil.d("tracer >>  encode =  " + encrypt)

                    // The result is handled in the Observer below; return@launch afterwards keeps
                    // the empty-result branch at the end from running when contacts exist.
                    HttpManager.getInstance().getMailList(encrypt)
                        .subscribe( object : Observer<GetMailListBean> {
                            // A failed request publishes empty lists and finishes loading;
                            // postValue works from any thread.
                            override fun onError(e: Throwable) {
                                LogUtil.d("tracer >> address get fail", e.toString())
                                pinnedList.postValue(mutableListOf())
                                addressList.postValue(arrayListOf<Any>())
                                state.postValue(2)
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(resultModel: GetMailListBean) {
                                AppLogUtil.d("tracer >> code = " + resultModel.code)
                                // Only code "200" marks users; any other code still builds the
                                // sectioned list below with every flag left false.
                                if (resultModel.code == "200") {
                                    var json = DESUtil.decode(resultModel.data)
                                    AppLogUtil.d("tracer >> json = " + json)

                                    // The decoded JSON is a list of strings, each a number and an
                                    // account id joined by "-".
                                    phoneIsSelnolix = gson.fromJson(json, object : TypeToken<ArrayList<String>>() {}.type)

                                    phoneIsSelnolix.forEach {
                                        // For "13800000000-abc", strs[0] is matched against each
                                        // contact's number after mobilesFilter, and strs[1] is the
                                        // account passed to isMyFriend.
                                        val strs = it.split("-")
                                        phoneList.forEach { address ->
                                            if (mobilesFilter(address.telPhone) == strs[0]) {
                                                // 接口返回是konka 用户
                                                address.isSelnolixUser = true

                                                if (strs[1].isNotEmpty()) {
                                                    address.isYourFriend = NIMSDK.getFriendService().isMyFriend(strs[1])
                                                }

                                            }
                                        }
                                    }
                                }
                                // Collects one header per distinct initial; duplicates collapse
                                // according to Pinned's equality.
                                val set = HashSet<Pinned>()

                                phoneList.forEach {

                                    // The initial is the first character of the PinyinApi result
                                    // for a Chinese first character, the upper-cased letter for a
                                    // Latin one, and '#' otherwise, e.g. "anna" gives 'A', "Bob"
                                    // 'B', "7days" '#'.
                                    val pys =
                                        if (PinyinApi.isChinese(it.name[0])) {
                                            val pinyinNames = PinyinApi.toPinyin(it.name[0])
                                            pinyinNames[0].also {
                                                set.add(Pinned(pinyinNames[0].toString(), ""))
                                            }
                                        } else if ('a' > it.name[0] || 'z' < it.name[0]) {
                                            if ('A' > it.name[0] || 'Z' < it.name[0]) {
                                                '#'.also {
                                                    set.add(Pinned('#'.toString(), ""))
                                                }
                                            } else {
                                                Character.toUpperCase(it.name[0]).also {
                                                    // Here it is the upper-cased character, not the
                                                    // contact.
                                                    set.add(Pinned(it.toString(), ""))
                                                }
                                            }
                                        } else {
                                            Character.toUpperCase(it.name[0]).also {
                                                set.add(Pinned(it.toString(), ""))
                                            }
                                        }
                                    // Stored on the contact so the comparator below can sort it
                                    // next to its header.
                                    it.pys = pys.toString()
                                }

                                // Headers are added before contacts; Collections.sort is stable,
                                // so a header stays ahead of contacts whose pys equals its own.
                                resultList.addAll(set)
                                resultList.addAll(phoneList)
                                Collections.sort(resultList, object : Comparator<Any> {
                                    var comparator: Comparator<Any> = Collator.getInstance(Locale.CHINA)

                                    override fun compare(o1: Any, o2: Any): Int {
                                        // Only PhoneAddress and Pinned are in the list at this
                                        // point, since FootBean is added after sorting.
                                        val pys1 = if (o1 is PhoneAddress) o1.pys else (o1 as Pinned).pys
                                        val pys2 = if (o2 is PhoneAddress) o2.pys else (o2 as Pinned).pys
                                        return comparator.compare(pys1, pys2)
                                    }
                                })

                                // 这里把拼音单独拎出来
                                val mPysList = mutableListOf<String>()

                                // After sorting, the headers appear in display order, so these
                                // letters match the sections.
                                resultList.forEach {
                                    if (it is Pinned) {
                                        mPysList.add(it.pys)
                                    }
                                }

                                // Sets isShowLine on the last contact of each section: the contact
                                // just before every header after the first, and the final item.
                                // For [A, anna, alan, B, bob], alan and bob get it.
                                resultList.forEachIndexed { index, any ->
                                    if (any is Pinned && index != 0) {
                                        if (resultList[index - 1] is PhoneAddress) {
                                            (resultList[index - 1] as PhoneAddress).isShowLine =  true
                                        }
                                    }

                                    if (index == resultList.size - 1) {
                                        if (resultList[index] is PhoneAddress) {
                                            (resultList[index] as PhoneAddress).isShowLine =  true
                                        }
                                    }
                                }

                                if (resultList.isNotEmpty()) {
                                    // Appended after sorting so the footer stays last; it carries
                                    // the number of contact rows.
                                    resultList.add(FootBean(phoneList.size))
                                }

                                // Lists are set before state becomes 2, so an observer reacting to
                                // state sees the filled data.
                                pinnedList.value = mPysList
                                addressList.value = resultList
                                dataList.value = phoneList

                                state.value = 2
                            }

                            override fun onComplete() {
                            }

                        })

                    return@launch
                }

                // Reached only when the cursor returned no rows; it switches to Main because
                // setValue is main-thread only.
                withContext(Dispatchers.Main) {
                    pinnedList.value = mutableListOf()
                    addressList.value = arrayListOf<Any>()
                    state.value = 2
                }
            }

        }

    }
}
