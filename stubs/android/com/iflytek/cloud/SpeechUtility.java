// Stand-in for the iFlytek speech SDK's SpeechUtility (the SDK is not served where this project
// builds). There is no speech service behind it to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
