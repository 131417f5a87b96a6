package com.evrotec.app.ui;

import android.os.Bundle;

import com.evrotec.app.utils.BaseUIProxy_;

public final class ScannerActivity_
    extends ScannerActivity
{

    /**
     * Only uiProxy is injected; ScannerActivity builds its own scanner view in onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        uiProxy = BaseUIProxy_.getInstance_(this);
    }

}
