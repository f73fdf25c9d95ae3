package com.renrenex.das.constant;

/**
 * Display types of the picture grid adapter.
 */
public class GridAdapter {
    // cells are separated by grid lines
    public static final int HAS_GRID_LINE = 1;
}
