// Stand-in for Google Analytics v3's Logger: keeps the level the app sets.
package com.google.analytics.tracking.android;

public class Logger {
	/**
	 * Only INFO exists here, while GA v3's LogLevel also has VERBOSE, WARNING and ERROR.
	 */
	public enum LogLevel { INFO }

	LogLevel level = LogLevel.INFO;

	public void setLogLevel(LogLevel level) {
		this.level = level;
	}
}
