package unnamed;

import android.graphics.SurfaceTexture;

/**
 * 创建 SurfaceTexture 的工厂
 */

public interface TextureSurfaceFactory {
    /**
     * 创建一个 SurfaceTexture 句柄
     */
    SurfaceHandle createSurfaceTexture();

    /**
     * surface 纹理句柄
     *
     */
    interface SurfaceHandle {
        /**
         * 句柄持有的 SurfaceTexture
         */
        SurfaceTexture surfaceTexture();

        /**
         * 句柄的 id
         */
        long id();

        /**
         * 释放句柄
         */
        void release();
    }
}
