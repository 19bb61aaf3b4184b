/*
 * Tests the LoggerFactory wrapper by capturing what reaches the logback root logger in a
 * ListAppender. The tests check that messages are formatted and routed through the root logger.
 * That root logger must sit at INFO and carry a started StackifyLogAppender. Error logging must
 * attach the deepest cause that still has a message.
 */
package br.com.ralvorix.logging;

import static org.junit.jupiter.api.Assertions.*;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxy;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.read.ListAppender;

import com.stackify.log.logback.StackifyLogAppender;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoggerFactoryTest {
	/**
	 * The cast to the logback class exposes appender management and the level; it only works when
	 * logback is the SLF4J binding.
	 */
	private final ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger("ROOT");
	private final ListAppender<ILoggingEvent> events = new ListAppender<>();

	@BeforeEach
	void attach() {
		// A ListAppender records nothing until it is started.
		events.start();
		root.addAppender(events);
	}

	@AfterEach
	void detach() {
		// The root logger is shared, so detaching keeps one test's events out of the next.
		root.detachAppender(events);
	}

	private List<String> messages() {
		return events.list.stream().map(ILoggingEvent::getFormattedMessage).toList();
	}

	@Test
	void loggersLogThroughTheConfiguredRoot() {
		LoggerFactory.getLogger(LoggerFactoryTest.class).info("order {} for {}", 7, "ana");
		LoggerFactory.getLogger("demo").warn("low {}", "stock");
		// DEBUG is below the root's INFO level, so this message is expected to be dropped, leaving
		// two.
		LoggerFactory.getRootLogger().debug("dropped at {}", "INFO");
		assertEquals(List.of("order 7 for ana", "low stock"), messages());
		assertEquals(LoggerFactoryTest.class.getName(), events.list.get(0).getLoggerName());
		assertEquals(Level.INFO, root.getLevel());
		List<Appender<ILoggingEvent>> appenders = new ArrayList<>();
		root.iteratorForAppenders().forEachRemaining(appenders::add);
		assertTrue(appenders.stream().anyMatch(a -> a instanceof StackifyLogAppender && a.isStarted()));
	}

	@Test
	void errorAttachesTheDeepestCauseWithAMessage() {
		Logger logger = LoggerFactory.getLogger("demo");
		Exception inner = new IllegalStateException("inner");
		// The throwable precedes the arguments. The message formats with bob, but the attached
		// throwable is expected to be inner, not outer.
		logger.error("failed for {}", new RuntimeException("outer", inner), "bob");
		// With no message given, the logged text is expected to be the chosen cause's message,
		// inner.
		logger.error(new RuntimeException("outer", inner));
		assertEquals(List.of("failed for bob", "inner"), messages());
		for (ILoggingEvent event : events.list)
			assertSame(inner, ((ThrowableProxy) event.getThrowableProxy()).getThrowable());
	}

	@Test
	void exceptionCauseStopsBeforeACauseWithoutMessage() {
		Logger logger = LoggerFactory.getRootLogger();
		// b's own cause has a null message, so the search must stop at b instead of descending to
		// it.
		Exception b = new IllegalStateException("x", new RuntimeException());
		assertSame(b, logger.getExceptionCause(new RuntimeException("a", b)));
		Exception alone = new RuntimeException("alone");
		// An exception without a cause is returned as is.
		assertSame(alone, logger.getExceptionCause(alone));
	}
}
