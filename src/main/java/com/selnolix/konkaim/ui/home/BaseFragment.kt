package com.selnolix.konkaim.ui.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selnolix.konkaim.ui.home.viewModel.HomeViewModel

/**
 * A page of the IM home screen: it makes its view, then sets it up and its data, and shares the
 * home screen's HomeViewModel as shareViewModel.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context
    val shareViewModel: HomeViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        setRootView(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
        setUpData()
    }

    abstract fun setRootView(inflater: LayoutInflater, container: ViewGroup?): View

    open fun setUpView() {}

    open fun setUpData() {}
}
