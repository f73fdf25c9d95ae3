/*
 * Empty class that declares no fields or methods.
 */
package com.renrenex.das.amap.util;

public class ALiTTS {
}
