/*
 * Callback that receives the letter string passed to onLetterChanged.
 */
package com.peldenor.haohuo.view.plistview;

public interface LetterChangeListener {

	public void onLetterChanged(String letter);
}
