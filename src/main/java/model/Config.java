/*
 * Mutable public key and value with no behaviour; both start null.
 */
package model;

/**
 * A key and its value: {"key": ..., "value": ...}.
 */
public class Config {
	public String key;
	public String value;
}
