package unnamed;

import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.List;

/** The screen that edits a desktop's tabs: it is handed the tabs it shows and all the others. */
public interface TabEditView {
    void setupAllTab(List<TabHead> list);

    void setupDestTab(List<TabHead> list);
}
