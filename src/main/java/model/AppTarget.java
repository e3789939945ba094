/*
 * Getter-only pair; nothing in this class assigns the fields, so they default to null.
 */
package model;

/**
 * An app to open, or the page to open for it: {"packageName": ..., "url": ...}.
 */
public class AppTarget {
	private String packageName;
	private String url;

	public String getPackageName() {
		return packageName;
	}

	public String getUrl() {
		return url;
	}
}
