/*
 * Stand-in for the app's backend (the sns.ashx web service and the outside services beside it): NOT the real server,
 * and NOT a translation service.
 * It plays the web translate API the robot screen calls (/public/2.0/bmt/translate?q=&from=&to=) with a toy
 * word dictionary: text with Chinese characters is turned into English word by word (longest match), other
 * text into Chinese; words it does not know are kept as they are. Answer: {"from","to","trans_result":[{"src","dst"}]}.
 */
package snsserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Translator {
	private static final Map<String, String> ZH_EN = new LinkedHashMap<>();
	private static final Map<String, String> EN_ZH = new LinkedHashMap<>();
	private static final int LONGEST;

	static {
		String[] words = { "你好", "hello", "早上好", "good morning", "晚安", "good night", "谢谢", "thanks", "再见", "goodbye",
				"我", "I", "你", "you", "他", "he", "我们", "we", "你们", "you", "他们", "they", "她", "she", "是", "is", "不", "not",
				"好", "good", "爱", "love", "喜欢", "like", "学习", "study", "学校", "school", "老师", "teacher", "学生", "student",
				"朋友", "friend", "书", "book", "数学", "math", "英语", "English", "中文", "Chinese", "今天", "today",
				"明天", "tomorrow", "昨天", "yesterday", "吃", "eat", "饭", "rice", "水", "water", "天气", "weather", "很", "very",
				"大", "big", "小", "small", "家", "home", "猫", "cat", "狗", "dog", "时间", "time", "世界", "world",
				"问题", "question", "的", "of", "和", "and", "在", "at", "有", "have", "去", "go", "来", "come", "想", "want",
				"什么", "what", "哪里", "where", "谁", "who", "为什么", "why", "，", ",", "。", ".", "？", "?", "！", "!" };
		int longest = 1;
		for (int i = 0; i < words.length; i += 2) {
			ZH_EN.putIfAbsent(words[i], words[i + 1]);
			EN_ZH.putIfAbsent(words[i + 1].toLowerCase(), words[i]);
			longest = Math.max(longest, words[i].length());
		}
		LONGEST = longest;
	}

	private Translator() {
	}

	static String handle(Map<String, String> q) {
		String text = SnsStore.param(q, "q");
		// Only q is read here. The from and to query parameters are ignored, and the direction
		// depends only on whether the text holds any Han character. A real translate service
		// translates into the language that the to parameter asks for.
		boolean zh = text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
		StringBuilder sb = new StringBuilder("{\"from\":\"").append(zh ? "zh" : "en").append("\",\"to\":\"")
				.append(zh ? "en" : "zh").append("\",\"trans_result\":[");
		if (!text.isEmpty()) {
			sb.append("{\"src\":");
			Json.str(sb, text);
			sb.append(",\"dst\":");
			Json.str(sb, zh ? toEnglish(text) : toChinese(text));
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	static String toEnglish(String text) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int n = Math.min(LONGEST, text.length() - i);
			while (n > 1 && !ZH_EN.containsKey(text.substring(i, i + n)))
				n--;
			String piece = text.substring(i, i + n);
			String word = ZH_EN.getOrDefault(piece, piece);
			boolean punct = word.length() == 1 && ",.?!".contains(word);
			if (out.length() > 0 && !punct && !Character.isWhitespace(out.charAt(out.length() - 1)))
				out.append(' ');
			out.append(word);
			i += n;
		}
		String s = out.toString().trim();
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	static String toChinese(String text) {
		String[] tokens = text.trim().split("\\s+|(?<=[,.?!])|(?=[,.?!])");
		StringBuilder out = new StringBuilder();
		boolean lastKept = false;
		for (int i = 0; i < tokens.length; i++) {
			String pair = i + 1 < tokens.length ? (tokens[i] + " " + tokens[i + 1]).toLowerCase() : null;
			String word = pair != null && EN_ZH.containsKey(pair) ? EN_ZH.get(pair) : EN_ZH.get(tokens[i].toLowerCase());
			if (pair != null && EN_ZH.containsKey(pair))
				i++;
			if (word == null && tokens[i].isEmpty())
				continue;
			if (word == null && lastKept)
				out.append(' ');
			out.append(word == null ? tokens[i] : word);
			lastKept = word == null;
		}
		return out.toString();
	}
}
