/*
 * Tests RalvorixExceptionHandler against a mocked FacesContext. Each test queues exceptions on a
 * mocked wrapped handler, then runs handle on a subclass that records what showMessage receives.
 * It then checks redirects, rendering and which exceptions were shown. An exact
 * ViewExpiredException is expected to redirect to the context root. Other exceptions, including
 * ViewExpiredException subclasses, are expected to be shown and rendered again.
 */
package br.com.ralvorix.exception;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.List;

import javax.faces.FacesException;
import javax.faces.application.ViewExpiredException;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ExceptionQueuedEvent;
import javax.faces.event.ExceptionQueuedEventContext;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

class RalvorixExceptionHandlerTest {
	private final FacesContext context = mock(FacesContext.class);
	private final ExternalContext external = mock(ExternalContext.class);
	private final ExceptionHandler wrapped = mock(ExceptionHandler.class);
	private final List<ExceptionQueuedEvent> queue = new ArrayList<>();
	private final List<Throwable> shown = new ArrayList<>();

	/**
	 * Fills the shared queue and stubs the wrapped handler to return that same list. It then runs
	 * the handler while FacesContext.getCurrentInstance is statically mocked to return the mock
	 * context.
	 */
	private void handle(Throwable... exceptions) {
		for (Throwable exception : exceptions)
			queue.add(new ExceptionQueuedEvent(new ExceptionQueuedEventContext(context, exception)));
		when(wrapped.getUnhandledExceptionQueuedEvents()).thenReturn(queue);
		when(context.getExternalContext()).thenReturn(external);
		// The queue must be empty by the time the wrapped handle runs, so the handler has to
		// remove every event it processes before delegating.
		doAnswer(call -> {
			assertTrue(queue.isEmpty());
			return null;
		}).when(wrapped).handle();
		// try-with-resources closes the static mock, restoring getCurrentInstance once handle
		// returns.
		try (MockedStatic<FacesContext> current = mockStatic(FacesContext.class)) {
			current.when(FacesContext::getCurrentInstance).thenReturn(context);
			new RalvorixExceptionHandler(wrapped) {
				@Override
				protected void showMessage(Throwable exception) {
					shown.add(exception);
				}
			}.handle();
		}
		// Delegation to the wrapped handler is required even after the queue has been drained.
		verify(wrapped).handle();
	}

	@Test
	void exactViewExpiredRedirectsToContextRoot() throws Exception {
		// With context path /shop, the expected redirect target is /shop/.
		when(external.getRequestContextPath()).thenReturn("/shop");
		handle(new ViewExpiredException("gone", "/index.xhtml"));
		verify(external).redirect("/shop/");
		verify(context).responseComplete();
		verify(context, never()).renderResponse();
		assertTrue(shown.isEmpty());
	}

	@Test
	void otherExceptionsAreShownAndRenderedAgain() {
		// An anonymous subclass is not exactly ViewExpiredException, so it is expected to be shown
		// rather than redirected.
		Exception expired = new ViewExpiredException("gone", "/index.xhtml") {};
		Exception cause = new IllegalArgumentException("Name is required");
		// The FacesException is expected to be unwrapped, so shown holds its
		// IllegalArgumentException cause instead of the wrapper.
		handle(expired, new FacesException(cause));
		assertEquals(List.of(expired, cause), shown);
		// Expected twice, once for each of the two queued exceptions.
		verify(context, times(2)).renderResponse();
		// Neither exception redirects, so the external context must stay untouched.
		verifyNoInteractions(external);
	}
}
