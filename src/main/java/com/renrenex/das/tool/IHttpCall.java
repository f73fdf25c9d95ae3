/*
 * Single-method callback that receives a GetIsCancel model on success.
 */
package com.renrenex.das.tool;

import com.renrenex.das.modal.GetIsCancel;

public interface IHttpCall {
    void onSuccess(GetIsCancel getIsCancel);
}
