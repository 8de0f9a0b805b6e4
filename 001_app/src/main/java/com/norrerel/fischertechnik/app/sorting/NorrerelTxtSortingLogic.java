package com.norrerel.fischertechnik.app.sorting;

/**
 * A sorting logic: waits on the conveyor's motor counter, then fires the valve for a detected colour.
 */
public interface NorrerelTxtSortingLogic {

	enum DetectedColor {
		WHITE, RED, BLUE, NONE
	}

	/**
	 * Called with the counter at detection; may block, and is interruptible.
	 */
	void doSort(DetectedColor color, int motorCounter) throws InterruptedException;
}
