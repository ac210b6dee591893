/*
 * Binds a mixed list of Contact rows and Pinned letter headers so the user can pick up to five
 * contacts, kept in selectList in the order they were tapped. getDefItemViewType routes each item
 * to a view type, onCreateDefViewHolder inflates the matching holder, and convert fills it. When
 * isSelectList is true, Contact rows use the search layout, which adds a phone number; otherwise
 * they use the plain layout. Each row's click listener edits selectList and asks for a redraw, and
 * every Contact bind reports the selection size through callBack.
 */
package com.selnolix.konkaim.ui.p2m.select

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cc.solart.turbo.BaseTurboAdapter
import cc.solart.turbo.BaseViewHolder
import com.selnolix.konkaim.R
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.home.bean.Contact
import com.selnolix.konkaim.ui.home.bean.Pinned
import com.selnolix.konkaim.util.GlideCircleTransform
import com.selnolix.konkaim.util.ToastUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide

/**
 * callBack receives selectList.size after each Contact row is bound. It therefore fires once per
 * bound row on every refresh, not once per click.
 */
class TeamChatSelectNewAdapter(context: Context, data: List<Any>, val callBack:(selectListSize : Int)->Unit) :
    BaseTurboAdapter<Any, BaseViewHolder>(context, data) {
    /**
     * View type ids. onCreateDefViewHolder treats every id other than CONTACT and PINNED as
     * SELECT, so the value 3 only has to differ from those two.
     */
    private var CONTACT = 0
    private val PINNED = 1
    private val SELECT = 3


    //点击的列表
    val selectList = ArrayList<Contact>()



    /**
     * The branch is chosen by holder class, so the holder created for the view type decides how
     * item is cast. Each Contact branch returns early, and everything else falls through to the
     * Pinned header code.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, item: Any?) {
        if (holder is SelectContactItem){
            val contactItem = holder as SelectContactItem
            val contact = item as Contact

            // In the search layout the top divider shows only on the first entry of data, and the
            // bottom divider only on the last. indexOf locates the contact by equality, returning
            // the first equal element.
            if (data.indexOf(contact) == 0){
                contactItem.showTopView.visibility = View.VISIBLE
            }else{
                contactItem.showTopView.visibility = View.GONE
            }

            if (data.indexOf(contact) == data.size - 1){
                contactItem.showView.visibility = View.VISIBLE
            }else{
                contactItem.showView.visibility = View.GONE
            }

            contactItem.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // At the cap of five, a tap on an unselected contact only shows the toast. The
                    // else-if below then adds nothing, because size is not below 5.
                    if (selectList.size == 5 && !selectList.contains(contact)) {
                        ToastUtil.showShortToast(mContext.applicationContext, "你最多只能选择5个人")
                    }
                    if (selectList.contains(contact)) {
                        // Removing shifts the numbers of later picks; for example, removing pick 2
                        // of 3 turns pick 3 into 2. It may also lift the dimming at the cap, so
                        // every row is redrawn.
                        selectList.remove(contact)
                        this@TeamChatSelectNewAdapter.notifyDataSetChanged()
                    } else if (selectList.size < 5) {
                        // Adding only changes this row's badge, unless it fills the fifth slot. In
                        // that case every unselected row must be dimmed, hence the full refresh.
                        selectList.add(contact)
                        this@TeamChatSelectNewAdapter.notifyItemChanged(data.indexOf(contact))
                        if (selectList.size == 5) {
                            this@TeamChatSelectNewAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })


            contactItem.name.text = contact.name
            contactItem.name.setTextColor(Color.parseColor("#333333"))

            contactItem.phone.text = UserManager.getInstance().getUserMobileByAccid(contact.account)
            contactItem.phone.setTextColor(Color.parseColor("#888888"))


            Glide.with(mContext)
                .load(contact.avatar)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GlideCircleTransform())
                .into(contactItem.avatar)
            // Alpha and colors are reset on every bind because holders are recycled and may still
            // carry the dimmed look from an earlier contact.
            contactItem.avatar.alpha = 1.0f

            // The badge shows the 1-based tap order: the third contact picked shows 3, and
            // unselected rows show no text.
            contactItem.isSelect.text = ""
            if (selectList.contains(contact)) {
                contactItem.isSelect.background = mContext.getDrawable(R.drawable.icon_select_contact_click)
                contactItem.isSelect.text = (selectList.indexOf(contact) + 1).toString()
            } else {
                contactItem.isSelect.background = mContext.getDrawable(R.drawable.icon_select_contact_normal)
            }

            // Once five are picked, every unselected row is greyed out and given the disabled
            // icon. Selected rows keep their numbered badge.
            if (selectList.size == 5 && !selectList.contains(item)) {
                contactItem.avatar.alpha = 0.5f
                contactItem.name.setTextColor(Color.parseColor("#cccccc"))

                contactItem.isSelect.setBackground(mContext.getDrawable(R.drawable.icon_select_contact_no))
                contactItem.phone.setTextColor(Color.parseColor("#cccccc"))
            }

            callBack.invoke(selectList.size)
            return
        }

        if (holder is ContactItem){
            val contactItem = holder as ContactItem
            val contact = item as Contact

            // The top divider appears only when the row directly follows a Pinned header, that is,
            // when it is the first contact under a letter.
            if (data.get(data.indexOf(contact) - 1) is Pinned){
                contactItem.showTopView.visibility = View.VISIBLE
            }else{
                contactItem.showTopView.visibility = View.GONE
            }
            // The bottom divider follows the contact's own isShowLine flag rather than its
            // position in data.
            if (contact.isShowLine){
                contactItem.showView.visibility = View.VISIBLE
            }else{
                contactItem.showView.visibility = View.GONE
            }

            contactItem.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    if (selectList.size == 5 && !selectList.contains(contact)) {
                        ToastUtil.showShortToast(mContext.applicationContext, "你最多只能选择5个人")
                    }
                    if (selectList.contains(contact)) {
                        selectList.remove(contact)
                            this@TeamChatSelectNewAdapter.notifyDataSetChanged()
                    } else if (selectList.size < 5) {
                        selectList.add(contact)
                        this@TeamChatSelectNewAdapter.notifyItemChanged(data.indexOf(contact))
                        if (selectList.size == 5) {
                            this@TeamChatSelectNewAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })

            contactItem.name.text = contact.name
            contactItem.name.setTextColor(Color.parseColor("#333333"))

            Glide.with(mContext)
                .load(contact.avatar)
                .placeholder(R.drawable.avatar_default)
                .error(R.drawable.avatar_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(GlideCircleTransform())
                .into(contactItem.avatar)
            contactItem.avatar.alpha = 1.0f

            contactItem.isSelect.text = ""
            if (selectList.contains(contact)) {
                contactItem.isSelect.background = mContext.getDrawable(R.drawable.icon_select_contact_click)
                contactItem.isSelect.text = (selectList.indexOf(contact) + 1).toString()
            } else {
                contactItem.isSelect.background = mContext.getDrawable(R.drawable.icon_select_contact_normal)
            }

            // The cap styling matches the search layout, except that this layout has no phone
            // field to grey out.
            if (selectList.size == 5 && !selectList.contains(item)) {
                contactItem.avatar.alpha = 0.5f
                contactItem.name.setTextColor(Color.parseColor("#cccccc"))

                contactItem.isSelect.setBackground(mContext.getDrawable(R.drawable.icon_select_contact_no))
            }

            // Reports the selection count on every bind of a ContactItem; SelectContactItem rows
            // invoke it as well.
            callBack.invoke(selectList.size)
            return
        }

        // Any holder that is not a contact holder is cast to PinnedHolder. getDefItemViewType maps
        // every non-Contact item to PINNED, so the holder cast and the item cast line up.
        val pinnedHolder = holder as PinnedHolder
        val pinned = item as Pinned
        // A header key of "!" is displayed as a star; any other key is shown unchanged.
        if (pinned.pys == "!") {
            pinnedHolder.contact_py_tip.text = "☆"
        } else {
            pinnedHolder.contact_py_tip.text = pinned.pys
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Only Contact items get a contact layout; every other item type, not just Pinned, is
        // typed as a header.
        return if (getItem(position) is Contact) {
            if (isSelectList) SELECT else CONTACT
        } else {
            PINNED
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return if (viewType == CONTACT) {
            ContactItem(inflateItemView(R.layout.new_item_team_select, parent))
        } else if (viewType == PINNED) {
            PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent))
        } else {
            SelectContactItem(inflateItemView(R.layout.item_team_select_search, parent))
        }
    }


    /**
     * Chooses between the search layout and the plain layout for Contact rows. It is read on every
     * view-type lookup, so a change only applies to rows typed after it.
     */
    var isSelectList = false

    /**
     * Scans data from the start and returns the index of the first Pinned header whose pys equals
     * letter, or -1 when none matches. The cost grows with the length of the list.
     */
    fun getLetterPosition(letter: String): Int {
        for (idx in data.indices) {
            if (data[idx] is Pinned) {
                if ((data[idx] as Pinned).pys==(letter)){
                    return idx
                }
            }
        }
        return -1
    }



    /**
     * Holder for the plain contact layout. Unlike SelectContactItem, it has no phone view.
     */
    class ContactItem(view: View) : BaseViewHolder(view) {
        var isSelect: TextView = findViewById(R.id.is_select) // 是否选择项
        var showView: View = findViewById(R.id.contact_show_line)
        var name: TextView = findViewById(R.id.contact_name)
        var avatar: ImageView = findViewById(R.id.contact_avatar) // 通讯录头像
        var showTopView : View = findViewById(R.id.contact_show_top_line)
    }


    class PinnedHolder(view: View) : BaseViewHolder(view) {
        var contact_py_tip: TextView = findViewById(R.id.contact_py_tip)
    }

    /**
     * Holder for the search layout, which adds the phone number shown from UserManager's lookup by
     * account.
     */
    class SelectContactItem(view: View) : BaseViewHolder(view) {
        var showTopView: View = findViewById(R.id.topView) // 顶部分割线
        var isSelect: TextView = findViewById(R.id.is_select) // 是否选择项
        var showView: View = findViewById(R.id.bottomView) // 底部分割线
        var name: TextView = findViewById(R.id.name)
        var avatar: ImageView = findViewById(R.id.avatar)
        var phone: TextView = findViewById(R.id.phone_number)

    }

}
