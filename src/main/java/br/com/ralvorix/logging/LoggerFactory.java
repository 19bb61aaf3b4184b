/*
 * Class loading wires the root logger once: its level comes from Config and the Stackify appender
 * is attached to it. Every Logger handed out afterwards wraps an SLF4J logger from that same
 * context.
 */
package br.com.ralvorix.logging;

import com.stackify.log.logback.StackifyLogAppender;

import org.slf4j.ILoggerFactory;

public class LoggerFactory {

	private static final LoggerContext context;
	
	static {
		ILoggerFactory lf = org.slf4j.LoggerFactory.getILoggerFactory();
		StackifyLogAppender appender = new StackifyLogAppender();
		Config config = new Config();
		context = build(lf, appender, config);
	}

	private LoggerFactory() {
	}
	
	protected static LoggerContext build(ILoggerFactory lf, StackifyLogAppender appender, Config config) {
		// The cast requires logback to be the bound SLF4J implementation.
		ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger) lf.getLogger("ROOT");
		logger.setLevel(config.getLevel());
		// Attached to the root so that, through appender additivity, events from all named loggers
		// reach it.
		logger.addAppender(appender);
		return new LoggerContext(lf, appender, config);
	}
	
	public static Logger getRootLogger() {
		return getLogger("ROOT");
	}

	public static Logger getLogger(Class<?> clazz) {
		// getCanonicalName returns null for anonymous and local classes.
		return getLogger(clazz.getCanonicalName());
	}
	
	public static Logger getLogger(String name) {
		return getLogger(context.getLogger(name));
	}

	private static Logger getLogger(org.slf4j.Logger logger) {
		return new Logger(logger);
	}
}
