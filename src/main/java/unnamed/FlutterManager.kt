package unnamed

import android.content.Context
import android.content.Intent
import com.selnolix.multiscreen.flutterpagemanager.FlutterRoute
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.multiscreen.newmodel.ui.TvControllerActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * The older Flutter page layer: one engine per FlutterRoute, made on first use from DataModel's
 * engine group and started at the route's base route.
 */
object FlutterManager {
    val instance get() = this

    lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    private val engines = HashMap<FlutterRoute, FlutterEngine>()

    fun getFlutterEngine(route: FlutterRoute): FlutterEngine? = engines.getOrPut(route) {
        DataModel.createAndRunEngine(route.baseRoute).also {
            it.navigationChannel.setInitialRoute(route.baseRoute)
        }
    }

    /** Opens the page of the route; the TV controller route is the one page the layer opens. */
    fun startFlutterActivity(context: Context, route: FlutterRoute) {
        val intent = TvControllerActivity.withNewEngine().build(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
