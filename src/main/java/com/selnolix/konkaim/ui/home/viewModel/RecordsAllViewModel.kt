/*
 * Builds one newest-first list of conversations from two sources: friend chats looked up in a map
 * of recent contacts keyed by account, and team chat logs for teams the user belongs to. loadData
 * sets state to 1, gathers both kinds on a background coroutine, and then posts the list and state
 * 2 on the main thread for observers.
 */
package com.selnolix.konkaim.ui.home.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnolix.konkaim.bean.TeamChatLog
import com.selnolix.konkaim.manager.TeamChatLogManager
import com.selnolix.konkaim.ui.home.bean.Record
import com.selnolix.konkaim.util.NimUtil
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordsAllViewModel: ViewModel() {
    val records: MutableLiveData<List<Record>> = MutableLiveData(ArrayList())
    /**
     * Starts at -1 before any load, becomes 1 while loading and becomes 2 once records holds the
     * new list.
     */
    val state = MutableLiveData(-1)

    fun loadData(data: HashMap<String, RecentContact>?) {
        state.value = 1
        GlobalScope.launch(Dispatchers.Default) {
            val recordList = ArrayList<Record>()
            data?.let {
                // Friend records are added only when data is non-null and there are friend
                // accounts. Friends with no entry in the map are skipped, and map entries for
                // non-friends are ignored.
                if (NIMSDK.getFriendService().friendAccounts.isNotEmpty()) {
                    var userInfo: List<NimUserInfo> = emptyList()
                    userInfo = NIMSDK.getUserService().getUserInfoList(NIMSDK.getFriendService().friendAccounts)
                    userInfo.forEach { item: NimUserInfo ->
                        if (it[item.account] != null) {
                            recordList.add(Record(
                                teamChatLog = null,
                                type = 0,
                                recentContact = it[item.account] as RecentContact,
                                account = item.account,
                                name = NimUtil.getResultName(item),
                                avatar = item.avatar ?: "",
                                nimUserInfo = item))
                        }
                    }
                }
            }

            // Team records are built even when data is null, but only for teams that
            // queryTeamBlock returns with isMyTeam set.
            TeamChatLogManager.getInstance().teamChatLogData.forEach {
                val team = NIMSDK.getTeamService().queryTeamBlock(it.key)
                team?.let { team ->
                    if (team.isMyTeam) {
                        recordList.add(Record(
                            teamChatLog = it.value,
                            type = 1,
                            recentContact = null,
                            nimUserInfo = null))
                    }
                }
            }

            // Type 0 records sort by RecentContact.time and all others by
            // TeamChatLog.lastChatTime. For example, times 300 and 100 with a team time of 200
            // give the order 300, 200, 100.
            if (recordList.size > 1) {
                recordList.sortByDescending {
                    val item = if (it.type == 0) { it.recentContact } else { it.teamChatLog }
                    if (item is RecentContact) {
                        item.time
                    } else {
                        (item as TeamChatLog).lastChatTime
                    }
                }
            }
            // LiveData.value must be set on the main thread. Records is assigned before state, so
            // an observer that reacts to state 2 already sees the new list.
            withContext(Dispatchers.Main){
                records.value = recordList
                state.value = 2
            }
        }
    }
}
