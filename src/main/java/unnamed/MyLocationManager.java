package unnamed;

import android.content.Context;
import android.location.LocationManager;

/** The phone's location service, looked up once for the process. */
public class MyLocationManager {

    private static MyLocationManager instance;

    public final LocationManager locationManager;

    private MyLocationManager(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized MyLocationManager getLocationManager(Context context) {
        if (instance == null) {
            instance = new MyLocationManager(context.getApplicationContext());
        }
        return instance;
    }
}
