package com.selnolix.MultiScreen.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The phone's camera for the QR scanner (android.hardware.Camera): opens it on the preview
 * surface, runs the preview, hands single preview frames to the decoder and switches the torch.
 */
public final class CameraManager {
    private static CameraManager cameraManager;

    Camera camera;
    private boolean previewing;
    private int previewWidth;
    private int previewHeight;

    private CameraManager(Context context) {
    }

    public static void init(Context context) {
        cameraManager = new CameraManager(context);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the camera on the holder's surface; false when the phone has no camera to open. */
    public boolean openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && !sizes.isEmpty()) {
                parameters.setPreviewSize(sizes.get(0).width, sizes.get(0).height);
                camera.setParameters(parameters);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
        }
        return true;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to the handler as message what (arg1 width, arg2 height, obj the YUV bytes). */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    if (handler != null) {
                        handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
                    }
                }
            });
        }
    }

    public void setFlashLight(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
