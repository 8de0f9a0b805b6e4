/*
 * Sorts a piece into a valve by color, routing blue to the white valve, white to the red valve and
 * red to the blue valve. doSort looks up the driver, busy-waits until the motor counter passes the
 * start count plus the chosen valve's offset, then opens that valve.
 */
package com.norrerel.fischertechnik.app;

import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;

public class NorrerelTxtBWRSortingLogic implements NorrerelTxtSortingLogic
{
	/**
	 * cache driver service
	 */
	NorrerelTxtDriverInterface driverService;

	/**
	 * the sort method
	 */
	@Override
	public void doSort(DetectedColor color, int motorCounter)
	{
		driverService = Activator.driverServiceTracker
			.getService();

		if (driverService == null)
		{
			System.out.println(
				"NorrerelTxtStandardSortingLogic: no driver service found");
			return;
		}

		switch (color)
		{
		case BLUE:
			while (driverService.getMotorCounter() < motorCounter + 1)
			{
				// wait;
			}
			// blue means white
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.WHITE);
			break;
		case WHITE:
			// With motorCounter 40, this waits until the counter reads 46 or more, then fires the
			// red valve.
			while (driverService.getMotorCounter() < motorCounter + 6)
			{
				// wait;
			}
			// white means red
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.RED);
			break;
		case RED:
			while (driverService.getMotorCounter() < motorCounter + 11)
			{
				// wait;
			}
			// red means blue
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.BLUE);
			break;
		case NONE:
			System.err.println("impossible");
		}

	}

}
