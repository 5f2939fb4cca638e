package com.zendavel.agency.connection;

import carbase.nortevia.widget.WinToast;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.Callback;
import com.zendavel.agency.AgenceApplication;

/**
 * A callback whose error shows the message; callers give only success.
 */
public abstract class CommonCallback<T> implements Callback<T> {

    /**
     * Subclasses that override this should call super to keep the message, as the car detail
     * screen does after dismissing its loading view.
     */
    @Override
    public void error(ErrorInfo error) {
        WinToast.toast(AgenceApplication.getContext(), error.getMessage());
    }
}
