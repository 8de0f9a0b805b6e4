/*
 * Bundle activator that, on start, keeps the bundle context in a static field, opens a tracker for
 * the driver service and registers three sorting logic objects under the one sorting logic
 * interface. The sorting classes read the static tracker directly, so start must have run before
 * any doSort call.
 */
package com.norrerel.fischertechnik.app;

import com.norrerel.fischertechnik.app.sorting.NorrerelTxtSortingLogic;
import com.norrerel.fischertechnik.driver.NorrerelTxtDriverInterface;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class Activator implements BundleActivator {
	
	private static BundleContext context;

	static BundleContext getContext() {
		return context;
	}
	
	/**
	 * Package-private and static so the sorting classes in this package can fetch the driver on
	 * every call.
	 */
	static ServiceTracker<NorrerelTxtDriverInterface, NorrerelTxtDriverInterface> driverServiceTracker;

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext bundleContext) throws Exception {
		context = bundleContext;
		
		// track driver service
		driverServiceTracker = new ServiceTracker<NorrerelTxtDriverInterface, NorrerelTxtDriverInterface>(bundleContext, NorrerelTxtDriverInterface.class, null);
		// Opened before the sorting services are registered, so any consumer of them finds a live
		// tracker; getService returns null until a driver is present.
		driverServiceTracker.open();
		
		// register other sorting services
		context.registerService(NorrerelTxtSortingLogic.class, new NorrerelTxtStandardSortingLogic(), null);
		context.registerService(NorrerelTxtSortingLogic.class, new NorrerelTxtBWRSortingLogic(), null);
		context.registerService(NorrerelTxtSortingLogic.class, new NorrerelTxtRWBSortingLogic(), null);
	}

	/*
	 * (non-Javadoc)
	 * @see org.osgi.framework.BundleActivator#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext bundleContext) throws Exception {
		// Only the context is cleared here.
		Activator.context = null;
	}
}
