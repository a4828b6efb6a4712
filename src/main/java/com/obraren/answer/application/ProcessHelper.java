/*
 * Base initialiser for an app process. init sets up ContextHolder and DebugConfig with the
 * application, and subclasses such as MainProcessHelper call super.init() before their own steps.
 */
package com.obraren.answer.application;

import android.app.Application;

import com.elridor.answer.base.utils.ContextHolder;
import com.elridor.answer.business.config.DebugConfig;

/**
 * Initialises what every process of the app needs.
 */
public class ProcessHelper {

    protected final Application application;

    public ProcessHelper(Application application) {
        this.application = application;
    }

    /**
     * MainProcessHelper reads DebugConfig.isDebug() right after this returns, so this call must
     * come first.
     */
    public void init() {
        ContextHolder.init(application);
        DebugConfig.init(application);
    }
}
