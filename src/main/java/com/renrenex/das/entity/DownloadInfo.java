package com.renrenex.das.entity;

/**
 * Result of the old download reply; nothing reads its fields, so it binds none.
 */
public class DownloadInfo {
}
