/*
 * Builds one cache key per app package from the installed version code and keeps it in a shared
 * concurrent map. obtain looks up the package name and only on a miss runs createSignature, which
 * reads PackageInfo and wraps the version string in a ValueKey.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
    /**
     * Nothing in this class removes entries, so a stored key is reused for the rest of the
     * process.
     */
    public static final ConcurrentMap<String,CacheKey> cache=new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo2(@NonNull Context context){
        try{
            return context.getPackageManager().getPackageInfo(context.getPackageName(),0);
        } catch(PackageManager.NameNotFoundException e){
            Log.e("AppVersionSignature","Cannot resolve info for"+context.getPackageName(),e);
            return null;
        }
    }

    @NonNull
    public static String getVersionString(@Nullable PackageInfo info){
        if(info!=null)
            return String.valueOf(info.versionCode);

        // Without package info the key is a random UUID that differs on every call, and obtain's
        // map keeps the first one stable.
        return UUID.randomUUID().toString();
    }

    @NonNull
    public static CacheKey createSignature(@NonNull Context context){
        final PackageInfo info=getPackageInfo2(context);
        final String versionString=getVersionString(info);
        return new ValueKey(versionString);
    }
    //从缓存里获取签名，没缓存过就存下来，缓存以包名为键
    @NonNull
    public static CacheKey obtain(@NonNull Context context){
        String packageName=context.getPackageName();
        CacheKey result=cache.get(packageName);
        if(result==null){
            result=createSignature(context);
            final CacheKey input=result;
            // putIfAbsent settles a race. If another thread stored a key first, that key is
            // returned and used; null means ours was stored.
            result=cache.putIfAbsent(packageName,result);
            if(result==null)
                result=input;
        }

        return result;
    }
}
