// Stand-in for the Tencent location SDK (not served): the located place that the listener is handed.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;

    String getProvince();

    String getCity();
}
