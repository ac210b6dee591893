package unnamed

import android.content.Context
import com.selnolix.repository.NetUtils
import com.selnolix.repository.entity.QueryDefaultBean

/** The search box's default word from the backend (backend.url); null when the call fails. */
object QueryDefaultRepository {
    fun getQueryDefault(context: Context): QueryDefaultBean? =
        NetUtils.getHttpSync(System.getProperty("backend.url", "https://api.app.example") + "/search/queryDefault",
            QueryDefaultBean::class.java)
}
