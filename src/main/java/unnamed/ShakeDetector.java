package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Tells the media controller when the phone is shaken (share by shake): listens to the
 * accelerometer between resume and pause and reports a shake when the acceleration beyond gravity
 * passes a threshold, at most once a second.
 */
public class ShakeDetector implements SensorEventListener {
    private static final float THRESHOLD = 14f;
    private static final long INTERVAL_MS = 1000;

    public interface ShakeListener {
        void onShake();
    }

    private final Context context;
    private final SensorManager sensorManager;
    private ShakeListener listener;
    private long lastShake;
    private ToneGenerator tone;

    public ShakeDetector(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void resume() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }

    /** The short sound that confirms a shake. */
    public void shootSound() {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (force > THRESHOLD && now - lastShake > INTERVAL_MS && listener != null) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
