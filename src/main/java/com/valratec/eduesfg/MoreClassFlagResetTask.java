/*
 * Clears MoreClassActivity.isExit on the Timer's own thread once the delay given to timer.schedule
 * has passed, ending the window in which a second Back press finishes the screen.
 */
package com.valratec.eduesfg;

import java.util.TimerTask;

final class MoreClassFlagResetTask extends TimerTask
{
    final MoreClassActivity activity;

    MoreClassFlagResetTask(MoreClassActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Flips both static flags, so it affects every MoreClassActivity instance.
     */
    public final void run()
    {
        MoreClassActivity.isExit = false;
        MoreClassActivity.hasTask = true;
    }
}
