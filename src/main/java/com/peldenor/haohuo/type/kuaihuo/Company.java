package com.peldenor.haohuo.type.kuaihuo;

/**
 * Company record nested in goods JSON; no values are read from it.
 */
public class Company {
}
