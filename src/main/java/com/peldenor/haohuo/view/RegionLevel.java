/*
 * Depth of the list the region picker is showing, counted from the top list downward.
 */
package com.peldenor.haohuo.view;

enum RegionLevel {
    ZERO,
    PROVINCE,
    CITY,
    COUNTRY;
}
