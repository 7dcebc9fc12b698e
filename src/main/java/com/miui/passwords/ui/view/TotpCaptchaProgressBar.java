/*
 * Draws a circular countdown for a 30 second TOTP period: a background ring, a progress arc
 * starting at the top, and a filled inner disc. While running, updateProgress derives the arc
 * fraction and a normal, warning or critical style from the wall clock. A Choreographer frame
 * callback is posted only while the view is shown and its window is visible. When stopped, the arc
 * follows a 0 to 100 value from setProgress. Style colors reach the paints only in onLayout, which
 * is why a style change requests layout.
 */
package com.miui.passwords.ui.view;

import compat.ColorResolver;

import app.util.log.Logger2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import analytics.MigrationHelper;

import app.totp.TotpHelper;

import callback.EventDispatcher;

import java.util.HashMap;

import app.ui3.SelectionListener;
import app.ui3.ProgressStyle;

import passwords.StringHelper;

public class TotpCaptchaProgressBar extends View {

	/**
	 * Percentage from 0 to 100, drawn only while not running.
	 */
	public int progress = 0;
	/**
	 * Whole seconds left in the period as of the last updateProgress. It is 0 until the first
	 * update, which makes that update the first tick.
	 */
	public int remainingSec;
	public boolean running = false;
	public SelectionListener listener;
	/**
	 * Fraction from 0 to 1 of the period still left, drawn while running.
	 */
	public float progressFraction = 1.0F;
	public float strokeWidth;
	public final EventDispatcher frameCallback;
	/**
	 * True while frameCallback is posted and not yet removed, so scheduleFrame never posts it
	 * twice.
	 */
	public boolean frameCallbackPosted = false;
	public ProgressStyle style;
	public final Paint progressPaint;
	public final Paint backgroundPaint;
	public final Paint fillPaint;
	/**
	 * These rects are null until onLayout runs, and onDraw relies on them.
	 */
	public RectF progressRect;
	public RectF backgroundRect;
	public RectF fillRect;

	public TotpCaptchaProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameCallback = new EventDispatcher(2, this);
		style = createStyle(context);
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setDither(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		progressPaint.setDither(true);
	}

	public static ProgressStyle createStyle(Context context) {
		return new ProgressStyle("STYLE_NORMAL", new int[]{ColorResolver.getColor(context, 2131101926), ColorResolver.getColor(context, 2131101926)}, new int[]{0, 0}, ColorResolver.getColor(context, 2131101931));
	}

	private float getProgressAngle() {
		// Example: running with progressFraction 0.25 gives 90 degrees; stopped with progress 40
		// gives 144 degrees.
		return running ? progressFraction * 360.0F : (float) progress * 360.0F / 100.0F;
	}

	public final void scheduleFrame() {
		// Visibility 0 is View.VISIBLE. Nothing is posted while stopped, hidden, or already
		// pending.
		if (!frameCallbackPosted && running && isShown() && getWindowVisibility() == 0) {
			Choreographer choreographer = Choreographer.getInstance();
			EventDispatcher callback = frameCallback;
			choreographer.postFrameCallback(callback);
			frameCallbackPosted = true;
		}
	}

	public final void startCountdown(SelectionListener countdownListener) {
		// A second call while running is ignored and keeps the first listener.
		if (!running) {
			MigrationHelper.assertMainThread();
			// The listener must be set before updateProgress, which calls it when the style
			// changes. running must be true before scheduleFrame, which checks it.
			listener = countdownListener;
			running = true;
			updateProgress();
			Logger2.log(3, null, "TotpCaptchaProgressBar", "startSmoothCountdown: mRemainingSec = " + remainingSec);
			invalidate();
			scheduleFrame();
		}
	}

	public final void updateProgress() {
		HashMap hashAlgorithms = TotpHelper.HASH_ALGORITHMS;
		// Time left in the current 30 second TOTP period.
		long remainingMs = 30000L - System.currentTimeMillis() % 30000L;

		// For a non-negative clock, remainingMs lies in 1..30000 and seconds in 0..30. Example:
		// clock % 30000 = 22500 gives 7500 ms and 7 seconds.
		int seconds = (int) (remainingMs / 1000L);
		boolean firstTick;
		// A first tick is an update made while remainingSec was 0, such as the first update after
		// construction or one after a 0-second update. It always selects the normal style.
		if (remainingSec == 0 && seconds > 0) {
			firstTick = true;
		} else {
			firstTick = false;
		}

		remainingSec = seconds;
		Context context = getContext();
		ProgressStyle newStyle;
		if (!firstTick)
		{
			// Ranges are 16..30 normal, 6..15 warning and 0..5 critical, so 7 seconds selects the
			// warning style.
			if (seconds <= 30 && seconds > 15)
			{
				newStyle = createStyle(context);
			} else if (seconds <= 15 && seconds > 5)
			{
				newStyle = new ProgressStyle("STYLE_WARNING", new int[]{ColorResolver.getColor(context, 2131101932), ColorResolver.getColor(context, 2131101932)}, new int[]{0, 0}, ColorResolver.getColor(context, 2131101931));
			} else {
				if (seconds > 5 || seconds < 0) {
					throw new IllegalStateException(StringHelper.concat(seconds, "getProgressStyle: invalid remainingSec = "));
				}
				newStyle = new ProgressStyle("STYLE_CRITICAL", new int[]{ColorResolver.getColor(context, 2131101923), ColorResolver.getColor(context, 2131101923)}, new int[]{0, 0}, ColorResolver.getColor(context, 2131101931));
			}
		} else {
			newStyle = createStyle(context);
		}

		// The listener hears only about style changes, receiving the seconds and the first-tick
		// flag. setStyle then requests layout so the new colors are applied.
		if (!newStyle.equals(style)) {
			listener.onSelectionChanged(seconds, firstTick);
			setStyle(newStyle);
		}

		// Example: 7500 ms gives 0.25. The clamp keeps the fraction within 0 to 1.
		float fraction = remainingMs / 30000.0F;
		if (fraction < 0.0F) {
			fraction = 0.0F;
		}

		progressFraction = fraction > 1.0F ? 1.0F : fraction;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		Logger2.log(3, null, "TotpCaptchaProgressBar", "onAttachedToWindow: mRemainingSec = " + remainingSec);
		// Resumes frames for a countdown that was running when the view was detached.
		if (running) {
			scheduleFrame();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		Logger2.log(3, null, "TotpCaptchaProgressBar", "onDetachedFromWindow: mRemainingSec = " + remainingSec);
		// The pending callback is removed before detaching so it does not run for a view that is
		// out of its window. Clearing the flag lets a later attach post again.
		if (frameCallbackPosted) {
			Choreographer choreographer = Choreographer.getInstance();
			EventDispatcher callback = frameCallback;
			choreographer.removeFrameCallback(callback);
			frameCallbackPosted = false;
		}

		super.onDetachedFromWindow();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF rect = backgroundRect;
		Paint paint = backgroundPaint;
		// Angle -90 is the top of the circle and sweeps run clockwise. The last arc uses the
		// center, so it fills a disc inside the ring.
		canvas.drawArc(rect, -90.0F, 360.0F, false, paint);
		rect = progressRect;
		paint = progressPaint;
		float angle = getProgressAngle();
		canvas.drawArc(rect, -90.0F, angle, false, paint);
		rect = fillRect;
		paint = fillPaint;
		canvas.drawArc(rect, 0.0F, 360.0F, true, paint);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Example: a 200 by 100 view gives a 100 by 100 square from x 50 to 150. strokeWidth is
		// then 10, progressRect is inset 5 so the stroke stays inside the square, and fillRect is
		// inset 20, leaving a 60 by 60 disc.
		float width = (float) getMeasuredWidth();
		float height = (float) getMeasuredHeight();
		RectF bounds = new RectF(0.0F, 0.0F, width, height);
		// Center a square area inside the view.
		if (height > width) {
			bounds.inset(0.0F, (height - width) / 2.0F);
		} else if (height < width) {
			bounds.inset((width - height) / 2.0F, 0.0F);
		}

		strokeWidth = bounds.width() * 0.1F;
		float halfStroke = strokeWidth / 2.0F;
		progressRect = new RectF(bounds);
		progressRect.inset(halfStroke, halfStroke);
		backgroundRect = new RectF(progressRect);
		fillRect = new RectF(bounds);
		float fillInset = strokeWidth * 2.0F;
		fillRect.inset(fillInset, fillInset);
		progressPaint.setStrokeWidth(strokeWidth);
		// The arc gradient runs diagonally from a quarter to three quarters of the ring size using
		// style.sizes. The background ring takes style.stepCount, and the disc takes a vertical
		// gradient of style.offsets.
		float startX = progressRect.width() / 4.0F;
		float startY = progressRect.height() / 4.0F;
		float endX = progressRect.width() * 3.0F / 4.0F;
		float endY = progressRect.height() * 3.0F / 4.0F;
		progressPaint.setShader(new LinearGradient(startX, startY, endX, endY, style.sizes, null, Shader.TileMode.CLAMP));
		backgroundPaint.setStrokeWidth(strokeWidth);
		backgroundPaint.setColor(style.stepCount);
		fillPaint.setShader(new LinearGradient(fillRect.width() / 2.0F, 0.0F, fillRect.width() / 2.0F, fillRect.height(), style.offsets, null, Shader.TileMode.CLAMP));
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Only a running countdown reacts here. Becoming visible posts the next frame, and any
		// other visibility removes a pending callback so none stays posted while the window is not
		// visible.
		if (running) {
			int level = 3;
			StringBuilder message = (new StringBuilder()).append("onAttachedToWindow: visible = ");
			boolean visible;
			if (visibility == 0) {
				visible = true;
			} else {
				visible = false;
			}

			Logger2.log(level, null, "TotpCaptchaProgressBar", message.append(visible).append(", mRemainingSec = ").append(remainingSec).toString());
			if (visibility == 0) {
				scheduleFrame();
			} else if (frameCallbackPosted) {
				Choreographer choreographer = Choreographer.getInstance();
				EventDispatcher callback = frameCallback;
				choreographer.removeFrameCallback(callback);
				frameCallbackPosted = false;
			}
		}
	}

	public void setProgress(int value) {
		MigrationHelper.assertMainThread();
		// Values are clamped, so 150 becomes 100 and -3 becomes 0. While running the arc ignores
		// progress, so no redraw is requested.
		progress = Math.max(0, Math.min(value, 100));
		if (!running) {
			invalidate();
		}
	}

	public void setStyle(ProgressStyle newStyle) {
		MigrationHelper.assertMainThread();
		// An equal style changes nothing and requests no layout. A new style reaches the paints
		// only in onLayout, hence the call to requestLayout.
		if (newStyle == null) {
			throw new IllegalArgumentException("progress style can not be null");
		} else if (!newStyle.equals(style)) {
			style = newStyle;
			requestLayout();
		}
	}
}
