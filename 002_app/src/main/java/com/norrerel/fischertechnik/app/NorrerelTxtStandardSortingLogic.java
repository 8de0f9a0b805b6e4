/*
 * Sorts each piece into the valve of its own color. doSort fetches the driver from the activator's
 * tracker on every call and returns early if none is found; otherwise it blocks until the motor
 * counter reaches the start plus the valve's offset, then opens the valve.
 */
package com.norrerel.fischertechnik.app;

import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;

/** implements standard sorting logic */
public class NorrerelTxtStandardSortingLogic implements NorrerelTxtSortingLogic
{
	/** cache driver service */
	NorrerelTxtDriverInterface driverService;

	/** the sort method */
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
		case WHITE:
			while (driverService.getMotorCounter() < motorCounter + 1)
			{
				// wait;
			}
			// white means white
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.WHITE);
			break;
		case RED:
			while (driverService.getMotorCounter() < motorCounter + 6)
			{
				// wait;
			}
			// red means red
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.RED);
			break;
		case BLUE:
			while (driverService.getMotorCounter() < motorCounter + 11)
			{
				// wait;
			}
			// blue means blue
			driverService
				.activateValve(NorrerelTxtDriverInterface.Valve.BLUE);
			break;
		case NONE:
			// For NONE no valve fires and no waiting happens; the call just logs and returns.
			System.err.println("impossible");
		}

	}

}
