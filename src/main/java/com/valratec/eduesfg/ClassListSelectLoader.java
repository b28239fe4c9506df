/*
 * Runs on a worker thread and takes the page to fetch from cursor(), which subclasses override;
 * "0" marks a first page. The raw reply is stored on the activity before parsing so the
 * empty-count check can read it. On a first page an empty reply goes out as 512 with "error_over",
 * which clears the list.
 */
package com.valratec.eduesfg;

import android.os.Handler;

import java.util.List;

/**
 * Fetches a page of 50 classes (gettypelist; tid 0 = first page) and hands it to
 * ClassListSelectActivity.handler: a first page goes out as what 512 (the list is cleared first),
 * a later page as what 1; an empty reply is "error_over" (513 ends paging), a failure "error".
 */
class ClassListSelectLoader implements Runnable {
	final ClassListSelectActivity activity;

	ClassListSelectLoader(ClassListSelectActivity activity) {
		this.activity = activity;
	}

	String cursor() {
		return "0";
	}

	public void run() {
		String cursor = cursor();
		boolean first = cursor.equals("0");
		List list = null;
		// Cleared first so that a failed fetch leaves "" here and falls through to "error" rather
		// than matching a stale empty-count reply.
		activity.responseText = "";
		try {
			activity.responseText = ClassListSelectActivity.fetchUrl("http://www.eduapp.example/webservice/sns.ashx?type=gettypelist&tid="
					+ cursor + "&count=50");
			list = ClassListSelectActivity.parseClassTypes(activity.responseText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Handler handler = ClassListSelectActivity.handler;
		if (list != null)
			handler.sendMessage(handler.obtainMessage(first ? 512 : 1, list));
		else if (activity.responseText.equals("{\"count\":\"0\"}"))
			handler.sendMessage(handler.obtainMessage(first ? 512 : 513, "error_over"));
		else
			handler.sendMessage(handler.obtainMessage(1, "error"));
	}
}
