/*
 * Pull-parses the picture feed into UserInfo records, one per pic start tag, in document order.
 * Tag names are lowercased before matching, so the letter case used in the feed doesn't matter.
 */
package com.valratec.data;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the picture feed: {@code <pics totalcount="N"><pic><id/><name/><uid/><title/><content/>
 * <imageurl/><thumburl/><date/><totalcount/></pic>...</pics>}; totalcount is the feed's picture count.
 */
public class PicListParser {
	public List<UserInfo> parse(InputStream in) throws Exception {
		List<UserInfo> list = new ArrayList<UserInfo>();
		XmlPullParser p = Xml.newPullParser();
		p.setInput(in, "UTF-8");
		int total = 0;
		UserInfo pic = null;
		// Only start tags count; text and end tags are skipped here, and each child element's
		// value is read through nextText.
		for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
			if (e != XmlPullParser.START_TAG)
				continue;
			String tag = p.getName().toLowerCase();
			if (tag.equals("pics")) {
				String t = p.getAttributeValue(null, "totalcount");
				// A missing attribute gives 0, and a non-numeric one throws NumberFormatException
				// out of parse. Example: totalcount="12" seeds every later pic with 12 unless that
				// pic has its own totalcount child.
				total = t == null ? 0 : Integer.parseInt(t.trim());
			} else if (tag.equals("pic")) {
				pic = new UserInfo();
				pic.totalCount = total;
				list.add(pic);
			} else if (pic != null) {
				// nextText consumes the element's text and its end tag, so an unknown child is
				// read and dropped. An empty or non-numeric id, uid or totalcount throws
				// NumberFormatException.
				String v = p.nextText().trim();
				if (tag.equals("id")) pic.id = Integer.parseInt(v);
				else if (tag.equals("uid")) pic.uid = Integer.parseInt(v);
				else if (tag.equals("name")) pic.name = v;
				else if (tag.equals("title")) pic.title = v;
				else if (tag.equals("content")) pic.content = v;
				else if (tag.equals("imageurl")) pic.imageUrl = v;
				else if (tag.equals("thumburl")) pic.thumbUrl = v;
				else if (tag.equals("date")) pic.date = v;
				else if (tag.equals("totalcount")) pic.totalCount = Integer.parseInt(v);
			}
		}
		return list;
	}
}
