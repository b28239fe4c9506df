/*
 * Checks TranslateActivity with the SnsServer proxy running. An empty input is refused with a
 * toast, typed text gets a reply that arrives asynchronously, and spoken text sent with btn_send
 * goes the same way. The adapter's ChatMessage rows are read back as name:text lines, starting
 * with the secretary's greeting. The greeting must also be the first text handed to
 * SynthesizerPlayer.
 */
package com.valratec.eduesfg;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.iflytek.speech.SynthesizerPlayer;
import com.iflytek.ui.RecognizerDialog;
import com.valratec.define.ChatMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import snsserver.SnsServer;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		SnsServer.startAsProxy();
	}

	@Test
	public void translatesTypedAndSpokenText() throws Exception {
		TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class).setup().get();
		activity.findViewById(R.id.btn_translate).performClick();
		assertEquals("请先输入需要翻译的内容吧", ShadowToast.getTextOfLatestToast());

		// Taken once; this same adapter gains rows as messages arrive.
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
		((EditText) activity.findViewById(R.id.edit_input)).setText("你好");
		activity.findViewById(R.id.btn_translate).performClick();
		// the request runs off the UI thread: the click returns before the reply is in
		assertEquals(2, adapter.getCount());
		Sns.waitFor(() -> adapter.getCount() == 3);
		// The phrase given to RecognizerDialog.say comes back as the user's line after btn_send,
		// as the expected lines show.
		RecognizerDialog.say("谢谢老师");
		activity.findViewById(R.id.btn_send).performClick();
		// Five rows: the greeting plus a question and an answer for each of the two inputs.
		Sns.waitFor(() -> adapter.getCount() == 5);

		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ChatMessage m = (ChatMessage) adapter.getItem(i);
			lines.add(m.getName() + ":" + m.getText());
		}
		assertEquals(Arrays.asList("小秘书:您请说中文，我来帮您翻译", "我:你好", "小秘书:Hello", "我:谢谢老师", "小秘书:Thanks teacher"), lines);
		// the greeting is spoken before the TextToSpeech engine is ready, so through the speech SDK
		assertEquals("您请说中文，我来帮您翻译", SynthesizerPlayer.spokenTexts().get(0));
	}
}
