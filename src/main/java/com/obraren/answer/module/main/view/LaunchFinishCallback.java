/*
 * Told once, when the launch screen has gone away.
 */
package com.obraren.answer.module.main.view;

public interface LaunchFinishCallback {
    void onLaunchFinished();
}
