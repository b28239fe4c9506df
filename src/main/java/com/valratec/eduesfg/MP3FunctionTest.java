/*
 * Holds an MP3TestHandler that is created with this activity as soon as the activity object is
 * constructed.
 */
package com.valratec.eduesfg;

import android.app.Activity;

/**
 * The developer's test screen: it only holds its handler.
 */
public class MP3FunctionTest extends Activity
{
	final MP3TestHandler handler = new MP3TestHandler( this );
}
