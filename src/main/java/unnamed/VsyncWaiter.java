package unnamed;

import android.view.Choreographer;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * VsyncWaiter lets the Flutter engine know when it's time to begin working on a new frame.
 *
 * <p>When the engine asks for the next vsync, a {@link Choreographer} frame callback is posted and
 * the frame start and target times are reported back to the engine through {@link FlutterJNI}.
 */
public class VsyncWaiter {
  public static VsyncWaiter instance;

  /**
   * Returns the shared {@code VsyncWaiter}, creating it with the given windowManager on first use.
   *
   * @param windowManager the windowManager whose display refresh rate is used
   */
  @NonNull
  public static  VsyncWaiter getInstance(@NonNull WindowManager windowManager) {
    if (instance == null) {
      instance = new VsyncWaiter(windowManager);
    }
    return instance;
  }

  @NonNull public final WindowManager windowManager;

  public VsyncWaiter(@NonNull WindowManager windowManager) {
    this.windowManager = windowManager;
  }

  /**
   * Initializes and sets the delegate that decides when the next Vsync pulse should be fired and
   * sets the refresh rate.
   */
  public void init() {
    FlutterJNI.setAsyncWaitForVsyncDelegate(vsyncDelegate);
    FlutterJNI.setRefreshRateFPS(windowManager.getDefaultDisplay().getRefreshRate());
  }

  // Called by native to wait for the next vsync; reports the frame time and the expected end of
  // the frame, derived from the display refresh rate.
  public final FlutterJNI.b vsyncDelegate =
      new FlutterJNI.b() {
        @Override
        public void asyncWaitForVsync(final long cookie) {
          Choreographer.getInstance()
              .postFrameCallback(
                  new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                      // The refresh rate is read on every frame, so a display rate change is
                      // picked up. At 60 Hz the period is 1e9 / 60 = 16,666,666 ns.
                      long refreshPeriodNanos =
                          (long) (1000000000.0 / windowManager.getDefaultDisplay().getRefreshRate());

                      // The frame ends one refresh period after it starts. The cookie is handed
                      // back unchanged.
                      FlutterJNI.nativeOnVsync(frameTimeNanos, frameTimeNanos + refreshPeriodNanos, cookie);
                    }
                  });
        }
      };

}
