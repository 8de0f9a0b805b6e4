/*
 * Stand-in for the Fischertechnik TXT controller, a device these machines lack.
 * Its activator registers it as the NorrerelTxtDriverInterface service: the conveyor motor
 * counts up steadily while it turns, and each fired valve is printed with the motor counter.
 */
package com.norrerel.fischertechnik.stubs;

import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class TxtControllerStandIn implements BundleActivator, NorrerelTxtDriverInterface {

	// one motor count each 40 ms while the conveyor turns
	static final long MILLIS_PER_COUNT = 40;

	private int counterAtStart;
	private int distance;
	private long startMillis;

	public void start(BundleContext context) throws Exception {
		context.registerService(NorrerelTxtDriverInterface.class, this, null);
	}

	public void stop(BundleContext context) throws Exception {
	}

	@Override
	public int initTxt() {
		return 0;
	}

	@Override
	public int uninitTxt() {
		return 0;
	}

	@Override
	public synchronized int rotateMotor(int motor, int direction, int distance, int speed) {
		counterAtStart = getMotorCounter();
		this.distance = distance;
		startMillis = System.currentTimeMillis();
		return 0;
	}

	@Override
	public synchronized int getMotorCounter() {
		long counted = (System.currentTimeMillis() - startMillis) / MILLIS_PER_COUNT;
		return counterAtStart + (int) Math.min(distance, counted);
	}

	@Override
	public void activateValve(Valve valve) {
		System.out.println("TXT stand-in: valve " + valve + " at motor counter " + getMotorCounter());
	}
}
