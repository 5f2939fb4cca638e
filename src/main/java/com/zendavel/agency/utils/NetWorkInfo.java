package com.zendavel.agency.utils;

import com.zendavel.agency.AgenceApplication;

public class NetWorkInfo {

    /**
     * True when the device has a connected network.
     */
    public static boolean isAvailable() {
        // Depends on NetworkUtil returning exactly "none" when offline.
        return !"none".equals(NetworkUtil.getNetworkType(AgenceApplication.getContext()));
    }
}
