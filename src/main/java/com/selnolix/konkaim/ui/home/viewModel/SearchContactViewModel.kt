package com.selnolix.konkaim.ui.home.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnolix.konkaim.util.UnPeekLiveData

/** The contact search: what is searched in and the search box state. */
class SearchContactViewModel : ViewModel() {
    val data = MutableLiveData<ArrayList<Any>>(ArrayList())
    val searchString = UnPeekLiveData("")
    val isShowDeletePhone = UnPeekLiveData(false)
    val isShowSearchNone = UnPeekLiveData(false)
}
