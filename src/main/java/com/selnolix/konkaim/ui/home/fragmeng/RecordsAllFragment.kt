/*
 * Shows a list of Record items in a RecyclerView and keeps it in step with the records LiveData of
 * RecordsAllViewModel. setUpView must run before setUpData, because it builds the adapter and
 * observers that the data flow relies on. Once the shared login state reports true, setUpData sets
 * refreshRecords. That triggers loadData with the shared contactTimeData. The resulting list is
 * then merged into the adapter by inserting, removing or replacing rows. Each delivery hides the
 * loading icon by setting state to 2 and toggles between the list and the empty view.
 */
package com.selnolix.konkaim.ui.home.fragmeng

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.RecordsallFragmentBinding
import com.selnolix.konkaim.ui.getDifferentRecord
import com.selnolix.konkaim.ui.home.BaseFragment
import com.selnolix.konkaim.ui.home.adapter.RecordsAllAdapter
import com.selnolix.konkaim.ui.home.bean.Record
import com.selnolix.konkaim.ui.home.viewModel.RecordsAllViewModel
import unnamed.AppLogUtil

class RecordsAllFragment: BaseFragment() {
    private val viewModel: RecordsAllViewModel by viewModels()
    private lateinit var mBinding: RecordsallFragmentBinding
    private lateinit var recordsAllAdapter: RecordsAllAdapter

    override fun setRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.recordsall_fragment, container, false)
        return mBinding.root
    }

    override fun setUpView() {
        // The adapter starts empty, so the first non-empty delivery always takes the insertion
        // branch.
        recordsAllAdapter = RecordsAllAdapter(mContext,ArrayList<Record>())
        recordsAllAdapter.setHasStableIds(true)
        mBinding.recordsAllRecycleView.adapter = recordsAllAdapter
        mBinding.recordsAllRecycleView.layoutManager = LinearLayoutManager(mContext)

        // Picks a branch by comparing the sizes of the adapter's list and the new list t: growth
        // inserts, shrinkage removes, and equal size replaces everything.
        viewModel.records.observe(this, { t ->
            AppLogUtil.d("suihw >> list.size = ${t.size} , data.size = ${recordsAllAdapter.data.size}")
            if(t.isNotEmpty()){
                var differentRecord = emptyList<Record>()
                if(recordsAllAdapter.data.size < t.size){
                    // For example, if data is [A,C] and t is [A,B,C], and getDifferentRecord
                    // yields B, then B is inserted at its index 1 in t, giving [A,B,C].
                    differentRecord = getDifferentRecord(t, recordsAllAdapter.data)
                    if (differentRecord.isNotEmpty()) {
                        differentRecord.forEach {
                            // 插入数据
                            Log.d("new", "suihw >> 添加通话记录 ${it.name}")
                            val pos = t.indexOf(it)
                            Log.d("suihw >> ", "pos = $pos")
                            recordsAllAdapter.data.add(pos,it)
                            recordsAllAdapter.notifyItemRangeInserted(pos, 1)
                            // Rebinds the rows from the inserted position onward, so rows whose
                            // position-dependent content shifted are redrawn.
                            recordsAllAdapter.notifyItemRangeChanged(pos, t.size)
                        }
                    }
                }else if(recordsAllAdapter.data.size > t.size){
                    differentRecord = getDifferentRecord(recordsAllAdapter.data, t)
                    if (differentRecord.isNotEmpty()) {
                        differentRecord.forEach {
                            // 删除数据
                            Log.d("new", "suihw >> 删除通话记录 ${recordsAllAdapter.data.indexOf(it)}")
                            // Uses the record's position in the adapter's own list rather than in
                            // t. A record not found there returns -1 and is skipped.
                            val pos = recordsAllAdapter.data.indexOf(it)
                            if(pos != -1){
                                recordsAllAdapter.data.removeAt(pos)
                                recordsAllAdapter.notifyItemRangeRemoved(pos, 1)
                                recordsAllAdapter.notifyItemRangeChanged(pos, recordsAllAdapter.data.size)
                            }
                        }
                    }
                }else {
                    // 更新数据
                    differentRecord = getDifferentRecord(recordsAllAdapter.data, t)
                    // With equal sizes, no per-row diff is applied and the whole list is swapped
                    // in.
                    recordsAllAdapter.setNewData(t)
                    Log.d("new", "suihw >> 更新通话记录")
                }
                showHaveNoContactView(false)
            }else{
                // An empty delivery clears the rows and shows the no-record view instead of the
                // list.
                recordsAllAdapter.setNewData(ArrayList())
                showHaveNoContactView(true)
            }
            // 隐藏进度条
            viewModel.state.value = 2
        })

        // Only 1 and 2 change the loading icon, and any other value leaves it as it is.
        viewModel.state.observe(this){
            if(it == 1){
                // 开始加载
                mBinding.loadingIcon.visibility = View.VISIBLE
            }else if(it == 2){
                // 完成加载
                mBinding.loadingIcon.visibility = View.GONE
            }
        }
    }

    override fun setUpData() {
        shareViewModel.isLogin().observe(this,{
            if(it){
                // Setting the flag starts the load through the refreshRecords observer below.
                shareViewModel.refreshRecords.value = true
            }else{
                // 未登录
                showHaveNoContactView(true)
            }
        })

        shareViewModel.refreshRecords.observe(this){
            if(it){
                viewModel.loadData(shareViewModel.contactTimeData.value)
                // Resetting to false means the observer's next call does nothing, so a single true
                // causes only one load.
                shareViewModel.refreshRecords.value = false
            }
        }

    }

    /**
     * Exactly one of the list and the no-record view is visible: true shows the no-record view and
     * false shows the list.
     */
    private fun showHaveNoContactView(flag : Boolean) {
        if(flag){
            mBinding.recordsAllRecycleView.visibility = View.GONE
            mBinding.noRecord.visibility = View.VISIBLE
        }else{
            mBinding.recordsAllRecycleView.visibility = View.VISIBLE
            mBinding.noRecord.visibility = View.GONE
        }
    }
}
