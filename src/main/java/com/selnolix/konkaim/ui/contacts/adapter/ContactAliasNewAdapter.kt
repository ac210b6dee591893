package com.selnolix.konkaim.ui.contacts.adapter

import com.selnolix.konkaim.R
import com.selnolix.konkaim.common.BaseRecyclerAdapter
import com.selnolix.konkaim.databinding.ItemRecommendNickBinding

/** The preset aliases to pick from; a tap reports the position. */
class ContactAliasNewAdapter(
    private val list: MutableList<String>,
    onCellClick: (position: Int) -> Unit
) : BaseRecyclerAdapter<String, ItemRecommendNickBinding>(R.layout.item_recommend_nick, onCellClick) {
    override val baseList: MutableList<String>
        get() = list

    override fun bindData(binding: ItemRecommendNickBinding, position: Int) {
        binding.tvRecommendNick.text = list[position]
    }
}
