/*
 * Stand-in for the app's backend (the sns.ashx web service): NOT the real server.
 * Tiny JSON writer for its answers. Every value is written as a JSON string, as the app's parsers expect.
 */
package snsserver;

import java.util.List;

final class Json {
	/** The literal empty-list answer the app compares byte for byte. */
	static final String EMPTY = "{\"count\":\"0\"}";
	static final String SUCCESS = "{\"msg\":\"success\"}";
	static final String FAIL = "{\"msg\":\"fail\"}";

	private Json() {
	}

	/** An object of string values from key, value, key, value ... (null is written as ""). */
	static String obj(String... keyValues) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < keyValues.length; i += 2) {
			if (i > 0)
				sb.append(',');
			str(sb, keyValues[i]);
			sb.append(':');
			str(sb, keyValues[i + 1]);
		}
		return sb.append('}').toString();
	}

	/** The list envelope {"count":"n","msg":[...]} of already written objects; no items gives EMPTY. */
	static String list(List<String> items) {
		if (items.isEmpty())
			return EMPTY;
		return "{\"count\":\"" + items.size() + "\",\"msg\":[" + String.join(",", items) + "]}";
	}

	/** Acknowledgement with the "check" key (register, setuserdetail, login). */
	static String check(boolean ok, String check) {
		return obj("msg", ok ? "success" : "fail", "check", check);
	}

	static void str(StringBuilder sb, String s) {
		sb.append('"');
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					if (c < 0x20 || c == '\u2028' || c == '\u2029')
						sb.append(String.format("\\u%04x", (int) c));
					else
						sb.append(c);
				}
			}
		}
		sb.append('"');
	}
}
