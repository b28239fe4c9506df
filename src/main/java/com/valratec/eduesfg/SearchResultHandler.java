package com.valratec.eduesfg;

import android.os.Handler;
import android.os.Message;

/**
 * Reads the message code but takes no action on any message.
 */
final class SearchResultHandler extends Handler
{
  SearchResultHandler(RecommendSearchResultActivity paramRecommendSearchResultActivity)
  {
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
  }
}
