/*
 * Reads the logging settings from environment variables and falls back to a default when a
 * variable is unset or empty.
 */
package br.com.ralvorix.logging;

import ch.qos.logback.classic.Level;

import java.util.Optional;

public class Config {
	protected static final String API_KEY = "YOUR_API_KEY";
	
	public String getEnvironment() {
		return getEnv("LOG_ENV", "dev");
	}
	
	public String getApplication() {
		return getEnv("LOG_APP", "ChangeMe");
	}
	
	public String getApiKey() {
		return getEnv("LOG_APIKEY", API_KEY);
	}

	public Level getLevel() {
		String level = getEnv("LOG_LEVEL", "INFO");
		// Upper-casing lets LOG_LEVEL=warn map to Level.WARN.
		return Level.valueOf(level.toUpperCase());
	}
	
	private String getEnv(String key, String _default) {
		// An empty value counts as unset, so LOG_ENV="" yields "dev".
		return Optional.ofNullable(System.getenv(key)).map(v -> v.isEmpty() ? null : v).orElse(_default);
	}

}
