// Stand-in for the installer agent's API (com.ibm.cic.*): only the members this project calls.
package com.ibm.cic.common.logging;

/** Writes each message to standard error. */
public class Logger {
	private static final Logger GLOBAL = new Logger();

	public static Logger getGlobalLogger() {
		return GLOBAL;
	}

	public void debug(String message) {
		System.err.println("DEBUG " + message);
	}

	public void info(String message) {
		System.err.println("INFO " + message);
	}

	public void error(String message) {
		System.err.println("ERROR " + message);
	}
}
