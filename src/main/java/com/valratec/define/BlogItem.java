/*
 * Immutable row of sixteen strings filled by position, with several getters naming the same field
 * for different list kinds. Only the selection state changes after construction.
 */
package com.valratec.define;

/**
 * One list row, as built by the list handlers from a UserInfo record. Positions: 1 id, 2 user id,
 * 3 type (always a number; a post's parent id: "0" = original), 4 name, 5 head url, 6 image url,
 * 7 big image url, 8 voice url, 9 text, 10 parent text, 11 comment id / nickname, 12 unused,
 * 13 forward (a comment's recommend) count, 14 comment count, 15 voice time, 16 time. A person or tag
 * row puts its description in 9 and 10.
 */
public class BlogItem {
	private final String id, userId, type, name, head, image, bigImage, voice, text, preText, sub, extra,
			forwardCount, commentCount, voiceTime, time;
	private String selectState = "";

	/**
	 * Arguments are taken strictly by position; swapping two at a call site changes what every
	 * aliased getter of those positions returns.
	 */
	public BlogItem(String id, String userId, String type, String name, String head, String image,
			String bigImage, String voice, String text, String preText, String sub, String extra,
			String forwardCount, String commentCount, String voiceTime, String time) {
		this.id = id;
		this.userId = userId;
		this.type = type;
		this.name = name;
		this.head = head;
		this.image = image;
		this.bigImage = bigImage;
		this.voice = voice;
		this.text = text;
		this.preText = preText;
		this.sub = sub;
		this.extra = extra;
		this.forwardCount = forwardCount;
		this.commentCount = commentCount;
		this.voiceTime = voiceTime;
		this.time = time;
	}

	/**
	 * Position 1 under four names, all returning the same id.
	 */
	public String getId() { return id; }
	public String getBlogId() { return id; }
	public String getItemId() { return id; }
	public String getFollowId() { return id; }

	public String getUserId() { return userId; }
	public String getUserType() { return userId; }

	/**
	 * Position 3 under six names; for a post it holds the parent id, where "0" marks an original.
	 */
	public String getType() { return type; }
	public String getPid() { return type; }
	public String getOriginalId() { return type; }
	public String getFid() { return type; }
	public String getIndex() { return type; }
	public String getReplyCount() { return type; }

	/**
	 * Position 4 under three names.
	 */
	public String getName() { return name; }
	public String getUserName() { return name; }
	public String getTitle() { return name; }

	/**
	 * Position 5, the portrait URL, under five names; the list adapters pass it to
	 * RowImageCallback.show.
	 */
	public String getUserHead() { return head; }
	public String getHeadUrl() { return head; }
	public String getHeadImageUrl() { return head; }
	public String getUserImageUrl() { return head; }
	public String getUserImg() { return head; }

	public String getImageUrl() { return image; }

	public String getBigImg() { return bigImage; }
	public String getBigImage() { return bigImage; }
	public String getBigImageUrl() { return bigImage; }

	public String getVoiceUrl() { return voice; }

	/**
	 * Position 9 under four names.
	 */
	public String getText() { return text; }
	public String getContent() { return text; }
	public String getDescription() { return text; }
	public String getComment() { return text; }

	/**
	 * Position 10 under three names.
	 */
	public String getPreText() { return preText; }
	public String getOriginalContent() { return preText; }
	public String getMessage() { return preText; }

	/**
	 * Position 11 under two names; MsgListAdapter shows it as the chat partner's name.
	 */
	public String getCommentId() { return sub; }
	public String getNickName() { return sub; }

	public String getFromNickName() { return bigImage; }

	/**
	 * Position 13 under three names.
	 */
	public String getShareCount() { return forwardCount; }
	public String getResendCount() { return forwardCount; }
	public String getRecommendCount() { return forwardCount; }

	/**
	 * Position 14; MsgListAdapter reads it as the unread-message count.
	 */
	public String getCommentCount() { return commentCount; }

	/**
	 * Position 15 under three names.
	 */
	public String getVoiceTime() { return voiceTime; }
	public String getVoiceDuration() { return voiceTime; }
	public String getVoiceLength() { return voiceTime; }

	public String getTime() { return time; }
	public String getTimeText() { return time; }

	/**
	 * ClassListAdapter ticks the box only when this equals "selected"; the default "" leaves it
	 * unticked.
	 */
	public void setSelectState(String state) { selectState = state; }
	public String getSelectState() { return selectState; }
}
