package com.obraren.answer.application;

import android.app.Application;

/**
 * A process other than the main one: it only gets what every process needs.
 */
public class OtherProcessHelper extends ProcessHelper {

    public OtherProcessHelper(Application application) {
        super(application);
    }
}
