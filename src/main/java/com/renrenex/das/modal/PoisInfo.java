package com.renrenex.das.modal;

/**
 * One point of interest of AroundResult; nothing reads its fields, so it binds none.
 */
public class PoisInfo {
}
