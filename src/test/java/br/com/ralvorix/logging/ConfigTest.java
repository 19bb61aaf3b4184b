package br.com.ralvorix.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

// The variables come from surefire: LOG_APP is set, LOG_ENV is empty and LOG_APIKEY is unset.
class ConfigTest {
	@Test
	void emptyOrUnsetVariablesFallBackToTheirDefaults() {
		Config config = new Config();
		assertEquals("shop", config.getApplication());
		// An empty LOG_ENV falls back like an unset one, here to dev.
		assertEquals("dev", config.getEnvironment());
		assertEquals(Config.API_KEY, config.getApiKey());
	}
}
