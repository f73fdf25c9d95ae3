/*
 * Declares a class with no fields or methods.
 */
package com.renrenex.das.tool;

public class OkHttpManager {

}
