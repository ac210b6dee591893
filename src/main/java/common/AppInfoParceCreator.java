package common;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnolix.MultiScreen.app.entity.AppInfoParce;

/** AppInfoParce.CREATOR: rebuilds an AppInfoParce from the fields its writeToParcel wrote. */
public class AppInfoParceCreator implements Parcelable.Creator<AppInfoParce> {

    @Override
    public AppInfoParce createFromParcel(Parcel source) {
        return new AppInfoParce(source);
    }

    @Override
    public AppInfoParce[] newArray(int size) {
        return new AppInfoParce[size];
    }
}
