/*
 * Stand-in for the analytics service's hit builder (not served by any registry).
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		// Plain keys and no hit type, unlike the library.
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		if (value != null) {
			builder.fields.put("value", value.toString());
		}
		return builder;
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(fields);
	}
}
