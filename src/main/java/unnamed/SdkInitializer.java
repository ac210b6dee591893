/*
 * Contract for initializing with a non-null Android Context and a non-null InitCallback.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface SdkInitializer {
    void initialize(@NonNull Context context, @NonNull InitCallback callback);
}
