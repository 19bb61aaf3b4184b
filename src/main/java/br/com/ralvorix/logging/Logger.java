/*
 * Thin wrapper over an SLF4J logger whose error methods log the deepest cause with a message,
 * added as the last argument so SLF4J prints it as the exception.
 */
package br.com.ralvorix.logging;

import java.util.Arrays;
import java.util.Optional;

public class Logger {
	private org.slf4j.Logger wrapped;
	
	protected Logger(org.slf4j.Logger logger) {
		this.wrapped = logger;
	}

	public void debug(String msg, Object...params) {
        wrapped.debug(msg, params);
    }
	
    public void info(String msg, Object...params) {
        wrapped.info(msg, params);
    }
    
    public void warn(String msg, Object...params) {
        wrapped.warn(msg, params);
    }
    
    public void error(String msg, Throwable e, Object...params) {
        // The array is one slot longer to hold the cause: params {a, b} become {a, b, cause}.
        Object[] args = Arrays.copyOf(params, params.length + 1);
        args[params.length] = getExceptionCause(e);
        wrapped.error(msg, args);
    }

    public void error(Throwable e) {
        // Uses the deepest cause's message as the log text but passes the original exception,
        // which the overload above reduces to that cause again.
        error(Optional.ofNullable(getExceptionCause(e)).map(Throwable::getMessage).orElse(null), e);
    }

    public Throwable getExceptionCause(Throwable e) {
        Throwable cause = e.getCause();
        // Descends while the next cause has a non-null message. For A caused by B("x") caused by
        // C(no message), the result is B. The argument must not be null.
        if (Optional.ofNullable(cause).map(Throwable::getMessage).isPresent())
        	return getExceptionCause(cause);
    	return e;
    }
    
    public String getName() {
        return wrapped.getName();
    }
}
