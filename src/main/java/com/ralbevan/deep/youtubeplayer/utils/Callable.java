/*
 * Callback with no arguments and no result, run only for its side effect.
 */
package com.ralbevan.deep.youtubeplayer.utils;

public interface Callable {
	void call();
}
