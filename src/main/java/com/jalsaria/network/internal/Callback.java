/*
 * Reports a typed result either as ErrorInfo or as non-null data.
 */
package com.jalsaria.network.internal;

import android.support.annotation.NonNull;

import com.jalsaria.network.ErrorInfo;

public interface Callback<T> {

    void error(ErrorInfo error);

    void success(@NonNull T data);
}
