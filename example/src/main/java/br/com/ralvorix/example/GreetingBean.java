/*
 * Request-scoped JSF bean that builds a greeting from the submitted name. It throws on a null or
 * empty name and leaves greeting unchanged.
 */
package br.com.ralvorix.example;

import br.com.ralvorix.logging.Logger;
import br.com.ralvorix.logging.LoggerFactory;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class GreetingBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(GreetingBean.class);
	private String name;
	private String greeting;

	public void greet() {
		// Whitespace-only names pass this check, so " " yields "Hello,  !".
		if (name == null || name.isEmpty())
			throw new IllegalArgumentException("Name is required");
		// The name goes in as a placeholder argument rather than being concatenated into the
		// pattern.
		LOGGER.info("Greeting {}", name);
		greeting = "Hello, " + name + "!";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGreeting() {
		return greeting;
	}
}
