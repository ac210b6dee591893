package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selnolix.multiscreen.app_manager.repository.DataRepository
import com.selnolix.router.bean.APPInfo

/** The TV's installed apps for one view model: requestTvAppInfo posts the list the TV last reported. */
class AppInfoRepository {
    private val tvAppInfo = MutableLiveData<List<APPInfo>>()

    val getTvAppInfo: LiveData<List<APPInfo>> get() = tvAppInfo

    fun requestTvAppInfo() {
        DataRepository.INSTANCE.getTvAppInfoBeans(tvAppInfo)
    }
}
