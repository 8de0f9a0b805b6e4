/*
 * Sorting rule that waits until the motor counter has advanced a fixed offset beyond the detection
 * count, then fires a valve. Red fires the white valve after 1 step, white the red valve after 6,
 * and blue the blue valve after 11. Each call takes the driver from the activator's static
 * tracker.
 */
package com.norrerel.fischertechnik.app;

import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface.Valve;

public class NorrerelTxtRWBSortingLogic implements NorrerelTxtSortingLogic {

	NorrerelTxtDriverInterface driverService;

	@Override
	public void doSort(DetectedColor color, int motorCounter) throws InterruptedException {
		driverService = Activator.driverServiceTracker.getService();
		// A missing driver ends the call with a log line, leaving the piece unsorted.
		if (driverService == null) {
			System.out.println("NorrerelTxtStandardSortingLogic: no driver service found");
			return;
		} else {
			switch (color) {
			case RED:
				while (driverService.getMotorCounter() < (motorCounter + 1)) {
					Thread.sleep(10);
				}
				driverService.activateValve(Valve.WHITE);
				break;
			case WHITE:
				// For example, white detected at counter 20 blocks, sleeping 10 ms per check,
				// until the counter is at least 26.
				while (driverService.getMotorCounter() < (motorCounter + 6)) {
					Thread.sleep(10);
				}
				driverService.activateValve(Valve.RED);
				break;
			case BLUE:
				while (driverService.getMotorCounter() < (motorCounter + 11)) {
					Thread.sleep(10);
				}
				driverService.activateValve(Valve.BLUE);
				break;
			// No valve is activated for NONE.
			case NONE:
				System.err.println("impossible");
				break;
			}
		}
	}

}
