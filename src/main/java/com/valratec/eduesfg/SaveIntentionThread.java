/*
 * Runs MyIntentionActivity.saveIntention on its own thread with the five values captured at
 * construction, so the save work runs off the thread that starts it.
 */
package com.valratec.eduesfg;

final class SaveIntentionThread extends Thread
{
    final MyIntentionActivity activity;
    /**
     * These values are fixed at construction, so later changes to the activity's fields do not
     * change what this thread saves.
     */
    private final String userId;
    private final String nickname;
    private final String category;
    private final String contact;
    private final String remark;

    SaveIntentionThread(MyIntentionActivity activity, String userId, String nickname, String category, String contact, String remark)
    {
        super();
        this.activity = activity;
        this.userId = userId;
        this.nickname = nickname;
        this.category = category;
        this.contact = contact;
        this.remark = remark;
    }

    public final void run()
    {
        activity.saveIntention(userId, nickname, category, contact, remark);
    }
}
