/*
 * Shows one image full screen, with one-finger drag and two-finger pinch zoom. onCreate reads
 * three required extras and sizes the view from the bitmap already in the layout's ImageView,
 * fitting it to the width and centering it. It then clears that bitmap and has ImageLoader fetch
 * the large image with a callback. onTouch runs a small state machine (mode 0 idle, 1 drag, 2
 * zoom) that rebuilds matrix from savedMatrix on each move. checkBounds then limits the scale and
 * recenters. metrics, bitmap and baseScale must be set before any touch arrives.
 */
package com.valratec.eduesfg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valratec.util.image.loader.ImageLoader;

public class ImageBigViewActivity extends Activity implements OnTouchListener{
	ImageView imageView;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	DisplayMetrics metrics;
	
	int mode = 0;
	
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;
	
	float baseScale;
	
	int zoomModeCode = 2;
	
	private double screenWidth;
	private double screenHeight;
	private int centerX;
	private int centerY;
	
	Bitmap bitmap;
	
	private int alpha = 255;
	
	String bigImageUrl = null;
	String voiceUrl = null;
	String text = null;
	
	/**
	 * Returns the distance between the first two pointers; for example, (0,0) and (30,40) give 50.
	 * It needs at least two pointers down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Only zoom mode checks the scale. Below baseScale, the matrix becomes a pure scale with no
	 * translation; above 16, it goes back to savedMatrix, the state at pinch start. Only MSCALE_X
	 * is read, so the check assumes an equal scale on both axes. Recentering runs in every mode.
	 */
	final void checkBounds(){
		float[] values = new float[9];
		this.matrix.getValues(values);
		
		if (this.mode == 2) {
			float minScale = this.baseScale;
			if (values[Matrix.MSCALE_X] < minScale) {
				this.matrix.setScale(minScale, minScale);
			}
			float maxScale = 16f;
			if (values[Matrix.MSCALE_X] > maxScale) {
				this.matrix.set(this.savedMatrix);
			}
		}
		
		centerImage();
	}
	
	/**
	 * baseScale is screen width over bitmap width. For example, 480/960 gives 0.5, which is
	 * applied. A 320-wide bitmap on a 480 screen gives 1.5, which is not applied, but it still
	 * becomes the minimum in checkBounds.
	 */
	final void fitToWidth(){
		baseScale = metrics.widthPixels/(float) this.bitmap.getWidth();
		
		if (baseScale < 1.0){
			this.matrix.postScale(baseScale, baseScale);
		}
	}
	
	/**
	 * Maps the bitmap bounds through a copy of matrix to get the drawn rectangle. A dimension
	 * smaller than the screen is centered; for example, a 400-high image at top 0 on an 800 screen
	 * gets deltaY 200. A larger dimension is shifted to close any gap at its top or left edge,
	 * else its bottom or right edge.
	 */
	final void centerImage(){
		Matrix m = new Matrix();
		m.set(this.matrix);
		RectF rect = new RectF(0,0,this.bitmap.getWidth(),this.bitmap.getHeight());
		m.mapRect(rect);
		
		float height = rect.height();
		float width = rect.width();
		
		float deltaX = 0;
		float deltaY = 0;
		
		int screenHeight = metrics.heightPixels;
		
		if (height < screenHeight){
			deltaY = (screenHeight - height)/2 - rect.top;
		}else if (rect.top > 0){
			deltaY = -rect.top;
		} else if (rect.bottom < screenHeight){
			deltaY = this.imageView.getHeight() - rect.bottom;
		}
		
		int screenWidth = metrics.widthPixels;
		
		if (width < screenWidth){
			deltaX = (screenWidth - width)/2 -rect.left;
		} else if (rect.left > 0){
			deltaX = -rect.left;
		} else if (rect.right < screenWidth){
			deltaX = screenWidth - rect.right;
		}
		
		this.matrix.postTranslate(deltaX, deltaY);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.imagebigview);
        
		Bundle bundle = getIntent().getExtras();
		
		// All three extras are required: a missing key makes getString return null, and toString
		// then throws.
		this.bigImageUrl = bundle.getString("KEY_BIGIMG").toString();
		
		this.voiceUrl = bundle.getString("KEY_VOICEURL").toString();
		
		this.text = bundle.getString("KEY_TEXT").toString();
		
        this.imageView = (ImageView) findViewById(R.id.imag);
              
        // The layout's ImageView must hold a BitmapDrawable, whose bitmap is used only for the
        // first sizing.
        this.bitmap = ((BitmapDrawable)(this.imageView).getDrawable()).getBitmap();
        
        this.imageView.setImageBitmap(this.bitmap);	
        
        metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		centerX = (int)(screenWidth/2d);
		centerY = (int)(screenHeight/2d);
		
		this.imageView.setOnTouchListener(this);
		
		fitToWidth();
		centerImage();

		this.imageView.setImageMatrix(this.matrix);
		// The placeholder is cleared but the fitted matrix stays on the view for the loaded image.
		this.imageView.setImageBitmap(null);
		
        ImageLoader imageLoader = new ImageLoader();
		imageLoader.load(this.bigImageUrl, this.imageView,new ImageBigViewBitmapCallback(this));

		imageLoader.execute();
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer index so POINTER_DOWN/UP match whichever finger moved.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Saving the matrix and the start point makes each move apply the total offset from
			// the press, not a running sum.
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (mode == 2) {
				float newDist = spacing(event);
				// Distances of 10 px or less are ignored. Otherwise scale is newDist/oldDist (for
				// example, 200/100 gives 2), applied to savedMatrix around the screen center.
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale,this.centerX,this.centerY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// oldDist is updated on every extra finger, but zoom mode starts only when the fingers
			// are more than 10 px apart.
			oldDist = spacing(event);
			if (spacing(event) > 10f) {
				savedMatrix.set(matrix);
				float centerX = event.getX(0) + event.getX(1);
				float centerY = event.getY(0) + event.getY(1);
				midPoint.set(centerX / 2, centerY / 2);
				mode = 2;
			}
			break;
		}
		
		this.imageView.setImageMatrix(matrix);
		
		checkBounds();
		
		return true;
	}
}
