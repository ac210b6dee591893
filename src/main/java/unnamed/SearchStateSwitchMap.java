package unnamed;

import com.selnolix.multiscreen.newmodel.search.ISearchDeviceDataModel;

/**
 * 搜索状态到switch分支序号的映射
 */
public final class SearchStateSwitchMap {
    /**
     * Indexed by State ordinal. SEARCHING maps to 1 and COMPLETE to 2, and every other state stays
     * 0 and takes the default branch.
     */
    public static final int[] $SwitchMap$com$selnolix$multiscreen$newmodel$search$ISearchDeviceDataModel$State = new int[ISearchDeviceDataModel.State.values().length];

    static {
        $SwitchMap$com$selnolix$multiscreen$newmodel$search$ISearchDeviceDataModel$State[ISearchDeviceDataModel.State.SEARCHING.ordinal()] = 1;
        $SwitchMap$com$selnolix$multiscreen$newmodel$search$ISearchDeviceDataModel$State[ISearchDeviceDataModel.State.COMPLETE.ordinal()] = 2;
    }
}
