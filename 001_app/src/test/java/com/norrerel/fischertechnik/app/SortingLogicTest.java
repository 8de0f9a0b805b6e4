/*
 * Runs each sorting logic in a started Felix framework against a recording driver, and checks
 * which valves fire and at which counter values. Before each test, the framework starts, the
 * driver is registered as a service, and then Activator.start registers the logics. logic(name)
 * finds one logic, and sortAll drives it through three colours. Each recorded string joins a valve
 * and a counter, so the expected lists show how many counter reads each logic made before firing.
 */
package com.norrerel.fischertechnik.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic;
import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic.DetectedColor;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * Runs the sorting logics as the bundle joins them: Activator.start on a real Felix framework,
 * with a recording TXT driver whose motor counter goes up each time it is read.
 */
public class SortingLogicTest {

	static class RecordingDriver implements NorrerelTxtDriverInterface {
		int counter;
		final List<String> fired = new ArrayList<>();

		public int initTxt() {
			return 0;
		}

		public int uninitTxt() {
			return 0;
		}

		public int rotateMotor(int motor, int direction, int distance, int speed) {
			return 0;
		}

		public int getMotorCounter() {
			// Pre-increment means each read returns one more than the last, so after counter is
			// set to 100 the first read gives 101.
			return ++counter;
		}

		public void activateValve(Valve valve) {
			// Records the counter as last read, without reading it again, so RED@206 means six
			// reads after counter was set to 200.
			fired.add(valve + "@" + counter);
		}
	}

	private Felix framework;
	private BundleContext context;
	private RecordingDriver driver = new RecordingDriver();
	private ServiceRegistration<NorrerelTxtDriverInterface> driverRegistration;

	@BeforeEach
	void start() throws Exception {
		// The cache is wiped on first init, so a run does not start with bundles left in
		// target/felix-cache.
		framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-cache",
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		context = framework.getBundleContext();
		driverRegistration = context.registerService(NorrerelTxtDriverInterface.class, driver, null);
		new Activator().start(context);
	}

	@AfterEach
	void stop() throws Exception {
		framework.stop();
		framework.waitForStop(5000);
	}

	private NorrerelTxtSortingLogic logic(String name) throws Exception {
		for (ServiceReference<NorrerelTxtSortingLogic> reference : context.getServiceReferences(NorrerelTxtSortingLogic.class, null)) {
			NorrerelTxtSortingLogic logic = context.getService(reference);
			// Matches on simple class name only; if no registered logic matches, the
			// AssertionError below is thrown.
			if (logic.getClass().getSimpleName().equals(name)) {
				return logic;
			}
		}
		throw new AssertionError(name + " is not registered");
	}

	/** sorts WHITE, RED and BLUE, each from the counter as it stands, and answers the valves fired */
	private List<String> sortAll(String name) throws Exception {
		NorrerelTxtSortingLogic logic = logic(name);
		// Each colour starts from a round value, so the offset in its result is the number of
		// reads that colour caused.
		driver.counter = 100;
		logic.doSort(DetectedColor.WHITE, driver.counter);
		driver.counter = 200;
		logic.doSort(DetectedColor.RED, driver.counter);
		driver.counter = 300;
		logic.doSort(DetectedColor.BLUE, driver.counter);
		return driver.fired;
	}

	@Test
	void standardFiresEachColoursOwnValve() throws Exception {
		assertEquals(List.of("WHITE@101", "RED@206", "BLUE@311"), sortAll("NorrerelTxtStandardSortingLogic"));
	}

	@Test
	void bwrFiresBlueWhiteRed() throws Exception {
		assertEquals(List.of("RED@106", "BLUE@211", "WHITE@301"), sortAll("NorrerelTxtBWRSortingLogic"));
	}

	@Test
	void rwbFiresRedWhiteBlue() throws Exception {
		assertEquals(List.of("RED@106", "WHITE@201", "BLUE@311"), sortAll("NorrerelTxtRWBSortingLogic"));
	}

	@Test
	void noValveFiresWithoutDriverOrForNone() throws Exception {
		NorrerelTxtSortingLogic logic = logic("NorrerelTxtStandardSortingLogic");
		// counter is still 0 here, and NONE must fire no valve.
		logic.doSort(DetectedColor.NONE, driver.counter);
		driverRegistration.unregister();
		// With the driver service unregistered, WHITE must also fire nothing, so fired stays
		// empty.
		logic.doSort(DetectedColor.WHITE, driver.counter);
		assertEquals(List.of(), driver.fired);
	}
}
