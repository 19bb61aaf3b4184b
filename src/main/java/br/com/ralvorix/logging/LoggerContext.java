/*
 * Attaches a Stackify appender to the logback context behind the given factory, configures it from
 * Config, starts it, and then serves SLF4J loggers by name.
 */
package br.com.ralvorix.logging;

import ch.qos.logback.core.Context;

import com.stackify.log.logback.StackifyLogAppender;

import org.slf4j.ILoggerFactory;

public class LoggerContext {
	
	private ILoggerFactory loggerFactory;

	public LoggerContext(ILoggerFactory loggerFactory, StackifyLogAppender appender, Config config) {
		this.loggerFactory = loggerFactory;
		// The cast works only when the SLF4J factory is logback's context.
		appender.setContext((Context) loggerFactory);
		appender.setApiKey(config.getApiKey());
		appender.setApplication(config.getApplication());
		appender.setEnvironment(config.getEnvironment());
		// Started last, after the key, application and environment are set.
		appender.start();
	}

	public org.slf4j.Logger getLogger(String name) {
		return loggerFactory.getLogger(name);
	}

}
