package unnamed

import com.selnolix.MultiScreen.dynamic.data.bean.TabHead

/** The sub tab last chosen on a tab page with sub tabs (TabContentPage). */
object SubHeadHolder {
    var subHead: TabHead? = null
}
