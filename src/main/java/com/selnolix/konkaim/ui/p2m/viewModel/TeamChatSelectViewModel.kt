package com.selnolix.konkaim.ui.p2m.viewModel

import androidx.lifecycle.ViewModel
import com.selnolix.konkaim.util.UnPeekLiveData

/** The state of the group call member picker. */
class TeamChatSelectViewModel : ViewModel() {
    val searchString = UnPeekLiveData("")
    val doneString = UnPeekLiveData("")
    val isHaveContact = UnPeekLiveData(true)
    val isShowSide = UnPeekLiveData(true)
    val isShowDeletePhone = UnPeekLiveData(false)
    val isShowSearchNone = UnPeekLiveData(false)
}
