/*
 * Holds one feed picture's values. The fields are package-private so PicListParser sets them
 * directly, and strings start as "", so a pic without a tag reads back as "" and numbers as 0.
 */
package com.valratec.data;

/** One picture of the picture feed, as read by PicListParser. */
public class UserInfo {
	int id, uid, totalCount;
	String name = "", title = "", content = "", imageUrl = "", thumbUrl = "", date = "";

	public int getId() { return id; }
	public int getUid() { return uid; }
	public int getTotalCount() { return totalCount; }
	public String getName() { return name; }
	public String getTitle() { return title; }
	public String getContent() { return content; }
	public String getImageUrl() { return imageUrl; }
	public String getThumbUrl() { return thumbUrl; }
	public String getDate() { return date; }
}
