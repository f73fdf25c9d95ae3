package com.renrenex.das.entity;

/**
 * Line item of an old-API order; nothing reads its fields, so it binds none.
 */
public class OrderItem {
}
