/*
 * Holds a user's profile or search criteria as plain strings. Many fields answer to several getter
 * and setter names that all touch the same field, so a value set under one name is read back under
 * any other. Because it is Serializable, a profile can be put whole into an Intent or Bundle
 * extra.
 */
package com.valratec.define;

import java.io.Serializable;

/** A user's profile, or the criteria of a user search. Each group of accessors below reads and writes one value. */
public class UserProfile implements Serializable {
	/**
	 * Every value, counts included, is a String that starts empty, so a getter returns empty
	 * rather than null unless a setter has stored null.
	 */
	private String userId = "", accountId = "", name = "", nickname = "", keyword = "", followingCount = "",
			followedCount = "", dingCount = "", head = "", voice = "", voiceTime = "", age = "", sex = "", area = "",
			intro = "", school = "", job = "", education = "", identity = "", goodAt = "", notGoodAt = "",
			intention = "", acceptStudy = "", acceptTeach = "";

	public String getUserId() { return userId; }
	public void setUserId(String v) { userId = v; }

	/**
	 * accountId has a setter only; nothing in this class reads it back.
	 */
	public void setAccountId(String v) { accountId = v; }

	public String getName() { return name; }
	public void setName(String v) { name = v; }

	public String getNickname() { return nickname; }
	public void setNickname(String v) { nickname = v; }
	/**
	 * getNickName and setNickName differ from the pair above only in letter case and share the
	 * nickname field.
	 */
	public String getNickName() { return nickname; }
	public void setNickName(String v) { nickname = v; }

	/**
	 * keyword is the search text; the AccurateSearch listeners trim it, so an empty or blank value
	 * stops a search.
	 */
	public String getKeyword() { return keyword; }
	public void setKeyword(String v) { keyword = v; }

	/**
	 * The counts are kept as strings, so no parsing or range check happens here.
	 */
	public String getFollowingCount() { return followingCount; }
	public void setFollowingCount(String v) { followingCount = v; }

	public String getFollowedCount() { return followedCount; }
	public void setFollowedCount(String v) { followedCount = v; }

	public String getDingCount() { return dingCount; }
	public void setDingCount(String v) { dingCount = v; }

	public String getHead() { return head; }
	public void setHead(String v) { head = v; }
	/**
	 * getPic and getUserHead also return head; setting any of the three names replaces the value
	 * for all of them.
	 */
	public String getPic() { return head; }
	public void setPic(String v) { head = v; }
	public String getUserHead() { return head; }
	public void setUserHead(String v) { head = v; }

	public String getVoice() { return voice; }
	public void setVoice(String v) { voice = v; }
	/**
	 * Four names map to voice, so setAudio("x") makes getVoiceUrl() return "x" as well.
	 */
	public String getAudio() { return voice; }
	public void setAudio(String v) { voice = v; }
	public String getUserVoice() { return voice; }
	public void setUserVoice(String v) { voice = v; }
	public String getVoiceUrl() { return voice; }
	public void setVoiceUrl(String v) { voice = v; }

	/**
	 * voiceTime is stored exactly as given; no unit or format is applied here.
	 */
	public String getVoiceTime() { return voiceTime; }
	public void setVoiceTime(String v) { voiceTime = v; }
	public String getAudioTime() { return voiceTime; }
	public void setAudioTime(String v) { voiceTime = v; }

	public String getAge() { return age; }
	public void setAge(String v) { age = v; }
	/**
	 * The Real-prefixed names share a field with the plain ones; there is no separate real value.
	 */
	public String getRealAge() { return age; }
	public void setRealAge(String v) { age = v; }

	public String getSex() { return sex; }
	public void setSex(String v) { sex = v; }
	public String getRealSex() { return sex; }
	public void setRealSex(String v) { sex = v; }

	public String getArea() { return area; }
	public void setArea(String v) { area = v; }
	public String getRealLocation() { return area; }
	public void setRealLocation(String v) { area = v; }

	public String getIntro() { return intro; }
	public void setIntro(String v) { intro = v; }
	/**
	 * getDesc and getRealIntroduction both read intro.
	 */
	public String getDesc() { return intro; }
	public void setDesc(String v) { intro = v; }
	public String getRealIntroduction() { return intro; }
	public void setRealIntroduction(String v) { intro = v; }

	public String getSchool() { return school; }
	public void setSchool(String v) { school = v; }
	public String getRealSchool() { return school; }
	public void setRealSchool(String v) { school = v; }

	public String getJob() { return job; }
	public void setJob(String v) { job = v; }
	public String getRealJob() { return job; }
	public void setRealJob(String v) { job = v; }

	public String getEducation() { return education; }
	public void setEducation(String v) { education = v; }
	/**
	 * education also answers to Degree and RealEducation.
	 */
	public String getDegree() { return education; }
	public void setDegree(String v) { education = v; }
	public String getRealEducation() { return education; }
	public void setRealEducation(String v) { education = v; }

	public String getIdentity() { return identity; }
	public void setIdentity(String v) { identity = v; }
	/**
	 * identity also answers to Capacity and RealIdentity.
	 */
	public String getCapacity() { return identity; }
	public void setCapacity(String v) { identity = v; }
	public String getRealIdentity() { return identity; }
	public void setRealIdentity(String v) { identity = v; }

	public String getGoodAt() { return goodAt; }
	public void setGoodAt(String v) { goodAt = v; }
	/**
	 * goodAt has four names, among them ExceptField and Field.
	 */
	public String getExceptField() { return goodAt; }
	public void setExceptField(String v) { goodAt = v; }
	public String getField() { return goodAt; }
	public void setField(String v) { goodAt = v; }
	public String getRealSubjectGood() { return goodAt; }
	public void setRealSubjectGood(String v) { goodAt = v; }

	public String getNotGoodAt() { return notGoodAt; }
	public void setNotGoodAt(String v) { notGoodAt = v; }
	/**
	 * notGoodAt is also reached as NeedField and RealSubjectNeedTrain.
	 */
	public String getNeedField() { return notGoodAt; }
	public void setNeedField(String v) { notGoodAt = v; }
	public String getRealSubjectNeedTrain() { return notGoodAt; }
	public void setRealSubjectNeedTrain(String v) { notGoodAt = v; }

	public String getIntention() { return intention; }
	public void setIntention(String v) { intention = v; }
	/**
	 * intention is also TeachOrStudy.
	 */
	public String getTeachOrStudy() { return intention; }
	public void setTeachOrStudy(String v) { intention = v; }

	public String getAcceptOffLineStudy() { return acceptStudy; }
	public void setAcceptOffLineStudy(String v) { acceptStudy = v; }
	/**
	 * acceptStudy also answers to StudentAgree and RealAcceptOffStudy; acceptTeach below follows
	 * the same pattern under teacher names.
	 */
	public String getStudentAgree() { return acceptStudy; }
	public void setStudentAgree(String v) { acceptStudy = v; }
	public String getRealAcceptOffStudy() { return acceptStudy; }
	public void setRealAcceptOffStudy(String v) { acceptStudy = v; }

	public String getAcceptOffLineTeach() { return acceptTeach; }
	public void setAcceptOffLineTeach(String v) { acceptTeach = v; }
	public String getTeacherAgree() { return acceptTeach; }
	public void setTeacherAgree(String v) { acceptTeach = v; }
	public String getRealAcceptOffTeach() { return acceptTeach; }
	public void setRealAcceptOffTeach(String v) { acceptTeach = v; }
}
