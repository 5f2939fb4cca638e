// Stand-in for the Umeng update SDK's UmengUpdateListener (the SDK is not served where this
// project builds).
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
