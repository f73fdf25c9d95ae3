/*
 * Declares InitImage, an empty class with no fields or methods.
 */
package com.renrenex.das.adapter;

public class InitImage {
}
