/*
 * Extends BaseJson with a single AliPayInfo result, which stays null until setResult is called.
 */
package com.renrenex.das.entity;

public class AliPayJson extends com.renrenex.das.entity.BaseJson{
	private AliPayInfo result;

	public void setResult(AliPayInfo result) {
		this.result = result;
	}

	public AliPayInfo getResult() {
		return result;
	}
	
	
}
