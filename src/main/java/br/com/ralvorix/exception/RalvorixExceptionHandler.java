/*
 * Handles the JSF exception queue: each queued exception is either turned into a redirect to the
 * application root or logged and reported to the user. An exception counts as whitelisted only
 * when its exact class is in getWhiteList(), which by default holds just ViewExpiredException.
 * Other exceptions are reduced to their deepest cause with a message, logged, passed to the
 * subclass's showMessage, and the lifecycle jumps to rendering. Each event is removed from the
 * queue whether or not handling throws, and the wrapped handler runs once the loop ends.
 */
package br.com.ralvorix.exception;

import br.com.ralvorix.logging.Logger;
import br.com.ralvorix.logging.LoggerFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.faces.FacesException;
import javax.faces.application.ViewExpiredException;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ExceptionQueuedEvent;

public abstract class RalvorixExceptionHandler extends ExceptionHandlerWrapper {
	private static final Logger LOGGER = LoggerFactory.getLogger(RalvorixExceptionHandler.class);
	private ExceptionHandler wrapped;
 
    public RalvorixExceptionHandler(ExceptionHandler wrapped) {
        this.wrapped = wrapped;
    }
 
    @Override
    public ExceptionHandler getWrapped() {
        return this.wrapped;
    }
 
    @Override
    public void handle() throws FacesException {
        Iterator<ExceptionQueuedEvent> iterator = getUnhandledExceptionQueuedEvents().iterator();
        while (iterator.hasNext()) {
            ExceptionQueuedEvent event = iterator.next();
            Throwable exception = event.getContext().getException();
 
            try {
            	// The match is on the exact Class object, so a subclass of a whitelisted exception
            	// is logged, not redirected.
            	if (isInWhiteList(exception)) {
            		redirect("/");
            	} else {
            		log(exception);
            	}
            } finally 
            {
                // Removal sits in finally so a failing redirect or log still consumes the event
                // and the wrapped handler does not see it again.
                iterator.remove();
            }
        }
        getWrapped().handle();
    }

	private boolean isInWhiteList(Throwable exception) {
		return getWhiteList().contains(exception.getClass());
	}

	protected List<Class<ViewExpiredException>> getWhiteList() {
		return Arrays.asList(ViewExpiredException.class);
	}

	protected void log(Throwable exception) {
		// For example, a FacesException wrapping an exception with message "x" is logged and shown
		// as that inner exception.
		Throwable cause = LOGGER.getExceptionCause(exception);
		LOGGER.error(cause);
		showMessage(cause);
        FacesContext.getCurrentInstance().renderResponse();
	}
	
	protected abstract void showMessage(Throwable exception);

	protected void redirect(String page) {
		try {
			FacesContext fc = FacesContext.getCurrentInstance(); 
			ExternalContext ec = fc.getExternalContext();
 
			// With context path "/app" and page "/", the target is "/app/".
			ec.redirect(ec.getRequestContextPath() + page);
 
			// Stops the remaining JSF phases so nothing is rendered over the redirect.
			fc.responseComplete();
		} catch (IOException e) {
			throw new FacesException(e);
		}
	}
}
