/*
 * Callback pair for reporting upward and downward scrolling to whoever implements it.
 */
package com.solnevel.Cricket;

public interface ScrollDirectionListener {

void onScrollUp();

void onScrollDown();

}
