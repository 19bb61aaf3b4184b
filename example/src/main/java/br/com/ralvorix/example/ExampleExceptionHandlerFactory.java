/*
 * Supplies JSF with a RalvorixExceptionHandler that wraps the next factory's handler and reports
 * each exception passed to showMessage as a global error FacesMessage on the current request.
 */
package br.com.ralvorix.example;

import br.com.ralvorix.exception.RalvorixExceptionHandler;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;
import javax.faces.context.FacesContext;

public class ExampleExceptionHandlerFactory extends ExceptionHandlerFactory {

	public ExampleExceptionHandlerFactory(ExceptionHandlerFactory wrapped) {
		super(wrapped);
	}

	@Override
	public ExceptionHandler getExceptionHandler() {
		// A new handler is built on each call, around whatever handler the next factory in the
		// chain returns.
		return new RalvorixExceptionHandler(getWrapped().getExceptionHandler()) {
			@Override
			protected void showMessage(Throwable exception) {
				// The exception message becomes the summary and the detail stays null.
				FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, exception.getMessage(), null);
				// A null client id makes this a global message that is not tied to any component.
				FacesContext.getCurrentInstance().addMessage(null, message);
			}
		};
	}
}
