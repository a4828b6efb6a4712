package com.obraren.answer.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.config.DebugConfig;
import com.elridor.answer.business.config.PermissionStatus;

/**
 * The main process: besides what every process needs, the router that opens the app's pages and
 * fills their @Autowired fields, and the known permission grants.
 */
public class MainProcessHelper extends ProcessHelper {

    public MainProcessHelper(Application application) {
        super(application);
    }

    @Override
    public void init() {
        super.init();
        if (DebugConfig.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
        PermissionStatus.refresh();
    }
}
