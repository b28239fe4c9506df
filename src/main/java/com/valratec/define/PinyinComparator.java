/*
 * Orders com.valratec.model.UserInfo records, not the data package's UserInfo, ascending by the
 * natural order of getSortKey.
 */
package com.valratec.define;

import java.util.Comparator;

import com.valratec.model.UserInfo;

//按拼音首字母排序
public final class PinyinComparator implements Comparator<UserInfo> {

	@Override
	public int compare(UserInfo a, UserInfo b) {
		return a.getSortKey().compareTo(b.getSortKey());
	}
}
