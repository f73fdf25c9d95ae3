/*
 * Extends BaseJson with one DownloadInfo result, null until setResult is called.
 */
package com.renrenex.das.entity;

public class DownloadJson extends BaseJson {
	private DownloadInfo result;

	public void setResult(DownloadInfo result) {
		this.result = result;
	}

	public DownloadInfo getResult() {
		return result;
	}

	

}
