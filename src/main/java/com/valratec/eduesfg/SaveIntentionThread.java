package com.valratec.eduesfg;

final class SaveIntentionThread extends Thread
{
    final MyIntentionActivity activity;
    private final String value1;
    private final String value2;
    private final String value3;
    private final String value4;
    private final String value5;

    /**
     * Holds the five values and passes them to saveIntention unchanged and in order, off the UI
     * thread.
     */
    SaveIntentionThread(MyIntentionActivity activity, String s, String s1, String s2, String s3, String s4)
    {
        super();
        this.activity = activity;
        value1 = s;
        value2 = s1;
        value3 = s2;
        value4 = s3;
        value5 = s4;
    }

    public final void run()
    {
        activity.saveIntention(value1, value2, value3, value4, value5);
    }
}
