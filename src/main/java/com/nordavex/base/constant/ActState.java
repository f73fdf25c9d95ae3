/*
 * Lifecycle stages that ModuleAct reports through ActStateListener, one per callback.
 */
package com.nordavex.base.constant;

public enum ActState {
    ACT_CREATE,ACT_START,ACT_RESUME,ACT_PAUSE,ACT_STOP,ACT_DESTROY
}
