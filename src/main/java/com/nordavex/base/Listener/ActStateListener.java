/*
 * Callback that receives each activity lifecycle stage as an ActState value.
 */
package com.nordavex.base.Listener;

import com.nordavex.base.constant.ActState;

public interface ActStateListener {
    void actState(ActState actState);
}
