/*
 * Builds the home screen's contact list from the messaging SDK's friend accounts on a background
 * coroutine, then posts the result to LiveData on the main thread. Each friend gets a
 * one-character section key, and Pinned section headers collected in a HashSet are mixed into the
 * same list as the Contact items. The mixed list is sorted by key with a Chinese collator. A title
 * is added at the top and a footer at the bottom before the list and its header keys are published
 * together.
 */
package com.selnolix.konkaim.ui.home.viewModel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnolix.konkaim.Application
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.home.bean.Contact
import com.selnolix.konkaim.ui.home.bean.FootBean
import com.selnolix.konkaim.ui.home.bean.Pinned
import com.selnolix.konkaim.util.NimUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.PinyinApi

class ContactsViewModel : ViewModel() {

    /**
     * Holds mixed item types: a String title at index 0, then Pinned headers and Contact rows, and
     * a FootBean last.
     */
    val contactsList = MutableLiveData<MutableList<Any>>(ArrayList())
    val pinnedList = MutableLiveData<MutableList<String>>(ArrayList())
    /**
     * Starts at -1; loadData sets it to 1 before any work starts.
     */
    val state = MutableLiveData<Int>(-1)


    fun loadData() {
        state.value = 1

        GlobalScope.launch(Dispatchers.Default) {
            //所有好友
            val appFriendlist: List<String> = NIMSDK.getFriendService().friendAccounts

            // With no friends, both lists are replaced by empty ones on the main thread and the
            // coroutine stops; state stays 1.
            if (appFriendlist.isEmpty()) {
                withContext(Dispatchers.Main) {

                    contactsList.value = ArrayList()
                    pinnedList.value = ArrayList()
                }
                return@launch
            }


            //收藏好友
            val userService: UserService =
                NIMClient.getService(UserService::class.java)
            val userInfo = userService.getUserInfo(UserManager.getInstance().loginAccount)
            // The logged-in user's extension text marks favourites; missing user info gives an
            // empty string, which turns the favourite branch off.
            val collectionContact = userInfo?.extension ?: ""


            val users: List<NimUserInfo> = emptyList()

            val friendUserInfoList = NIMSDK.getUserService().getUserInfoList(NIMSDK.getFriendService().friendAccounts);

            val contacts = ArrayList<Any>()

            val contactsTemp = ArrayList<Contact>()


            val pinneds = HashSet<Pinned>()

            // This path publishes empty lists and returns.
            if (friendUserInfoList.isEmpty()) {
                withContext(Dispatchers.Main) {

                    contactsList.value = ArrayList()
                    pinnedList.value = ArrayList()
                }
                return@launch
            }
            for (u in friendUserInfoList) {
                val resultName = NimUtil.getResultName(u)

                var py = '#'

                // Favourite detection is a plain substring search for the account inside the
                // extension text, and it takes priority over the name-based keys.
                if (!TextUtils.isEmpty(collectionContact) && collectionContact.indexOf(u.account) != -1) {

                    //这一组数据表示收藏
                    py = '!'
                    pinneds.add(Pinned(py.toString(), "为收藏好友"))

                } else if (PinyinApi.isChinese(resultName[0])) {

                    // Uses the first character of the pinyin of the name's first character.
                    py = PinyinApi.toPinyin(resultName[0])[0]
                    pinneds.add(Pinned(py.toString(), ""))

                } else {
                    // Latin initials are uppercased, so "bob" gets key 'B'; a name starting with
                    // "3" or a symbol gets '#'.
                    if (resultName[0] in 'a'..'z' || resultName[0] in 'A'..'Z') {
                        py = resultName[0].uppercaseChar()
                        pinneds.add(Pinned(py.toString(), ""))
                    } else {
                        py = '#'
                        //非字母
                        pinneds.add(Pinned(py.toString(), ""))
                    }
                }


                val contact = Contact(
                    u.account,
                    resultName,
                    u.mobile,
                    u.avatar, py.toString(), u.extension, u
                )

                contactsTemp.add(contact)

            }

            // Headers are added ahead of contacts, and Collections.sort is stable, so after
            // sorting each header stays in front of the contacts sharing its key.
            contacts.addAll(pinneds)
            contacts.addAll(contactsTemp)


            //  比较器来按照全拼排序
            val comparator: Comparator<Any> = object : Comparator<Any> {

                var comparator: Comparator<Any> = java.text.Collator.getInstance(Locale.CHINA)
                override fun compare(o1: Any, o2: Any): Int {
                    var pys1: String
                    var pys2: String
                    // Any item that is not a Contact is cast to Pinned, so only these two types
                    // may be in the list while it is sorted.
                    pys1 = if (o1 is Contact) o1.pys else (o1 as Pinned).pys
                    pys2 = if (o2 is Contact) o2.pys else (o2 as Pinned).pys
                    return comparator.compare(pys1, pys2)
                }
            }
            Collections.sort(contacts, comparator)

            // 描绘吸顶VIEW的集合
            val pinnedListResult: MutableList<String> = ArrayList()
            // Collects header keys in sorted order, matching the headers' order in the list.
            for (item in contacts) {
                if (item !is Pinned) continue
                pinnedListResult.add(item.pys)
            }
            for ((index, item) in contacts.withIndex()) {
                // The contact just before each header, and the final contact, get isShowLine set
                // to true, which marks where each section ends.
                if (item is Pinned && index != 0) {
                    // 如果当前index是title&&线画点
                    if (contacts[index - 1] is Contact) {
                        val lastItem = contacts[index - 1] as Contact
                        lastItem.isShowLine = true
                    }
                }
                // 最后一个元素 如果是通讯录需要显示线
                if (index == contacts.size - 1) {
                    if (contacts[index] is Contact) {
                        val lastItem = contacts[index] as Contact
                        lastItem.isShowLine = true
                    }
                }
            }

            Application.setContactsAll(contacts)
            if (!contacts.isEmpty()) {

                //添加头布局
                contacts.add(0, "头布局")

                //添加尾部
                contacts.add(FootBean(contactsTemp.size))
            }

            // Both lists are set in the same main-thread block, so observers see the header keys
            // and the items that match them.
            withContext(Dispatchers.Main) {
                pinnedList.value = pinnedListResult
                contactsList.value = contacts
            }
        }
    }
}
