/*
 * Single-method callback that receives a float result on success.
 */
package com.renrenex.das.tool;

public interface ICalcCall {
    void onSuccess(float result);
}
