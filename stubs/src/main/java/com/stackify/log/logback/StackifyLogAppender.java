package com.stackify.log.logback;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.IThrowableProxy;
import ch.qos.logback.core.AppenderBase;

/**
 * Stand-in for Stackify's logback appender, which would send these events to Stackify's service.
 * This one writes a line for each event to standard error; it keeps the API key and never prints it.
 */
public class StackifyLogAppender extends AppenderBase<ILoggingEvent> {
	private String apiKey;
	private String application;
	private String environment;

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	@Override
	protected void append(ILoggingEvent event) {
		IThrowableProxy error = event.getThrowableProxy();
		// Prints to stderr; Stackify's appender sends events to Stackify instead.
		System.err.println("[stackify stand-in] " + application + " " + environment + " " + event.getLevel() + " "
				+ event.getLoggerName() + " - " + event.getFormattedMessage()
				+ (error == null ? "" : " (" + error.getClassName() + ": " + error.getMessage() + ")"));
	}
}
