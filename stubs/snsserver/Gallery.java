/*
 * Stand-in for the app's backend (here the picture-list service getpic.asp beside sns.ashx): NOT the real server.
 * Pictures by kind, paged as the app asks (kindid, page from 1, reqsize), answered as the XML defined in SnsServer.
 * At start each kind the app lists gets a few generated pictures, so the gallery has something to page through.
 */
package snsserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Gallery {
	/** kindid -> name, as the app's ImageListLoader maps its category names. */
	static final String[] KINDS = { "", "清纯美女", "搞笑趣图", "漫画卡通", "风景名胜", "", "", "养眼帅哥", "性感热辣" };
	static final int SEED_PER_KIND = 5;

	private static final class Pic {
		int id, kind, uid;
		String title, content, image, thumb, date;
	}

	private final Media media;
	private final List<Pic> pics = new ArrayList<>();

	Gallery(Media media) {
		this.media = media;
		for (int kind = 1; kind < KINDS.length; kind++) {
			if (KINDS[kind].isEmpty())
				continue;
			for (int i = 1; i <= SEED_PER_KIND; i++) {
				int k = kind, n = i;
				byte[] png = Media.png(96, 96, (x, y) -> (k * 53 + x * 2 & 255) << 16 | (n * 71 + y * 2 & 255) << 8 | (x + y) * k & 255);
				add(kind, 0, KINDS[kind] + " " + i, KINDS[kind] + "第" + i + "张", png);
			}
		}
	}

	/** Adds a picture of a kind (uid = uploader, 0 = none) and returns its id. */
	synchronized int add(int kind, int uid, String title, String content, byte[] png) {
		Pic p = new Pic();
		p.id = pics.size() + 1;
		p.kind = kind;
		p.uid = uid;
		p.title = title;
		p.content = content;
		p.image = media.put("pic", "png", "image/png", png);
		p.thumb = p.image;
		p.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		pics.add(p);
		return p.id;
	}

	/** getpic.asp?kindid=&page=&reqsize= : newest first, page p holds items (p-1)*reqsize .. p*reqsize-1. */
	synchronized String handle(Map<String, String> q) {
		int kind = SnsStore.num(q, "kindid"), page = Math.max(1, SnsStore.num(q, "page")), size = SnsStore.num(q, "reqsize");
		if (size <= 0)
			size = 10;
		List<Pic> ofKind = new ArrayList<>();
		for (int i = pics.size() - 1; i >= 0; i--)
			if (pics.get(i).kind == kind)
				ofKind.add(pics.get(i));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<pics totalcount=\"")
				.append(ofKind.size()).append("\">\n");
		for (int i = (page - 1) * size; i < Math.min(ofKind.size(), page * size); i++) {
			Pic p = ofKind.get(i);
			sb.append("<pic>");
			tag(sb, "id", String.valueOf(p.id));
			tag(sb, "name", String.valueOf(p.kind));
			tag(sb, "uid", String.valueOf(p.uid));
			tag(sb, "title", p.title);
			tag(sb, "content", p.content);
			tag(sb, "imageurl", p.image);
			tag(sb, "thumburl", p.thumb);
			tag(sb, "date", p.date);
			tag(sb, "totalcount", String.valueOf(ofKind.size()));
			sb.append("</pic>\n");
		}
		return sb.append("</pics>\n").toString();
	}

	private static void tag(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</").append(name).append('>');
	}
}
