/*
 * Mutable data holder with many aliases: each private field has several setters and getters, so
 * whichever setter ran last decides what every alias getter returns. Strings start as empty
 * strings and ints as 0, so an unset value reads as "" or 0 rather than null. The only conversions
 * are the String.valueOf calls in getBlogId and getUserId.
 */
package com.valratec.model;

/**
 * One post, comment, person, tag or topic as parsed from the server's JSON. The parsers and the
 * list handlers use several names for one value; each group below is one value.
 */
public class UserInfo {
	private int type, status, id, userId, pid, commentId;
	private String name = "", facePic = "", content = "", subContent = "", bigImage = "", smallImage = "",
			mp3 = "", audioTime = "", replyCount = "", repostCount = "", date = "", parAudio = "", parPic = "",
			ownerId = "", ownerName = "", sortKey = "", dingCount = "";
	// not sent by the server for these lists; the person rows keep them empty
	private String school = "", grade = "", area = "", creator = "";
	private int gender, followCount;

	public void setType(int v) { type = v; }
	public void setKind(int v) { type = v; }
	public void setItemType(int v) { type = v; }
	public void setMessageType(int v) { type = v; }
	public void setCategory(int v) { type = v; }
	// a comment's replied-to comment id: 0 = a comment on the post itself
	public void setPcid(int v) { type = v; }
	public int getType() { return type; }

	public void setStatus(int v) { status = v; }
	public void setFlag(int v) { status = v; }
	public void setItemFlag(int v) { status = v; }
	public void setState(int v) { status = v; }
	public void setSubType(int v) { status = v; }

	// post mid, comment-list mid, follow id, tag or topic id
	public void setId(int v) { id = v; }
	public void setMid(int v) { id = v; }
	public void setMessageId(int v) { id = v; }
	public void setMentionId(int v) { id = v; }
	public void setFriendId(int v) { id = v; }
	public void setTopicId(int v) { id = v; }
	/**
	 * Returns the id as text, so 42 becomes "42"; the other getters here return the same id as an
	 * int.
	 */
	public String getBlogId() { return String.valueOf(id); }
	public int getId() { return id; }
	public int getFeedId() { return id; }
	public int getFid() { return id; }
	public int getFollowId() { return id; }
	public int getTagId() { return id; }

	public void setUserId(int v) { userId = v; }
	/**
	 * An unset userId reads as "0", not as the empty string.
	 */
	public String getUserId() { return String.valueOf(userId); }

	public void setPid(int v) { pid = v; }
	public void setParentId(int v) { pid = v; }
	public int getPid() { return pid; }
	public int getParentId() { return pid; }

	public void setCid(int v) { commentId = v; }
	public void setDid(int v) { commentId = v; }
	/**
	 * An unset value reads as 0, which the comment handler passes on as "0" through
	 * String.valueOf.
	 */
	public int getCommentId() { return commentId; }


	public void setName(String v) { name = v; }
	public void setNickname(String v) { name = v; }
	public String getName() { return name; }
	public String getUserName() { return name; }
	public String getTagName() { return name; }

	public void setFacePic(String v) { facePic = v; }
	public void setUserPic(String v) { facePic = v; }
	public void setPicture(String v) { facePic = v; }
	public void setPicUrl(String v) { facePic = v; }
	public void setHeadUrl(String v) { facePic = v; }
	/**
	 * All four getters return the one facePic field, whichever of the five setters wrote it.
	 */
	public String getUserHead() { return facePic; }
	public String getHeadUrl() { return facePic; }
	public String getHeadImage() { return facePic; }
	public String getIconUrl() { return facePic; }

	public void setContent(String v) { content = v; }
	public String getContent() { return content; }
	/**
	 * getText and getContent read the same field; the comment handler puts its label in front of
	 * it.
	 */
	public String getText() { return content; }

	// a post's parent text, or a person's / tag's description
	public void setParentContent(String v) { subContent = v; }
	public void setParContent(String v) { subContent = v; }
	public void setPreText(String v) { subContent = v; }
	public void setSubContent(String v) { subContent = v; }
	public void setDescription(String v) { subContent = v; }
	public void setDesc(String v) { subContent = v; }
	public void setSummary(String v) { subContent = v; }
	/**
	 * The comment handler overwrites this field through setPreText to prefix the replied-to name,
	 * so a later getDescription sees the rewritten text.
	 */
	public String getPreText() { return subContent; }
	public String getParContent() { return subContent; }
	public String getDescription() { return subContent; }
	public String getIntro() { return subContent; }
	public String getSignature() { return subContent; }
	public String getRemark() { return subContent; }

	public void setBigImage(String v) { bigImage = v; }
	public void setBigImg(String v) { bigImage = v; }
	public String getBigImage() { return bigImage; }
	public String getBigImg() { return bigImage; }
	public String getBigImageUrl() { return bigImage; }
	/**
	 * getImage returns the big image, not the small one.
	 */
	public String getImage() { return bigImage; }

	public void setSmallImage(String v) { smallImage = v; }
	public void setSmallImg(String v) { smallImage = v; }
	public String getSmallImage() { return smallImage; }
	public String getSmallImg() { return smallImage; }
	/**
	 * getImageUrl returns the small image.
	 */
	public String getImageUrl() { return smallImage; }

	public void setMp3(String v) { mp3 = v; }
	public String getVoiceUrl() { return mp3; }

	public void setAudioTime(String v) { audioTime = v; }
	/**
	 * Kept as a string exactly as set; nothing here parses it.
	 */
	public String getVoiceTime() { return audioTime; }

	public void setReplyCount(String v) { replyCount = v; }
	/**
	 * Counts are held as strings, so no arithmetic happens here.
	 */
	public String getCommentCount() { return replyCount; }

	public void setRepostCount(String v) { repostCount = v; }
	public String getForwardCount() { return repostCount; }

	// a comment's recommendations
	public void setDingCount(String v) { dingCount = v; }
	public String getDingCount() { return dingCount; }

	public void setDate(String v) { date = v; }
	public String getDate() { return date; }
	public String getCreateTime() { return date; }
	public String getPostTime() { return date; }
	public String getAddTime() { return date; }
	/**
	 * getExtraInfo also returns the date; the comment handler passes it as the last BlogItem
	 * argument.
	 */
	public String getExtraInfo() { return date; }

	public void setParAudio(String v) { parAudio = v; }
	public void setParentAudio(String v) { parAudio = v; }
	public String getPreVoiceUrl() { return parAudio; }
	public String getOriginalVoiceUrl() { return parAudio; }

	public void setParPic(String v) { parPic = v; }
	public void setParentPic(String v) { parPic = v; }
	public String getPreBigImage() { return parPic; }
	public String getOriginalImage() { return parPic; }

	// the user whose comment this one answers
	public void setCommentedUserId(String v) { ownerId = v; }
	/**
	 * The comment handler compares this with equals against the account id; the "" default never
	 * equals a non-empty id.
	 */
	public String getOwnerId() { return ownerId; }
	public void setCommentedUserName(String v) { ownerName = v; }
	public String getOwnerName() { return ownerName; }

	public void setSortKey(String v) { sortKey = v; }
	public String getSortKey() { return sortKey; }

	public String getSchool() { return school; }
	public String getGrade() { return grade; }
	public String getArea() { return area; }
	public String getCreator() { return creator; }
	public int getGender() { return gender; }
	public int getSex() { return gender; }
	public int getFollowCount() { return followCount; }
}
