package com.renrenex.das.entity;

/**
 * Old-package name of the saved address record; the fields are those of modal.AddressInfo.
 */
public class AddressInfo extends com.renrenex.das.modal.AddressInfo {
}
