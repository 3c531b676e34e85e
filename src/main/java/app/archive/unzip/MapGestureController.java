/*
 * Turns raw touch events from the map view into camera gestures for the map engine: pan, pinch
 * zoom and rotate, two-finger tilt, double-tap zoom and drag-zoom, two-finger tap zoom-out, fling,
 * long press and single tap. onTouchEvent feeds each event to a platform GestureDetector and to
 * four custom detectors. Each detector has an inner listener that reads UI settings and locks from
 * the delegate, gets an engine id from a reused gesture-info object, and posts begin, progress and
 * end messages (100, 101, 102). The listeners share the controller's counters and flags, so one
 * gesture can suppress another: tilting blocks scrolling, and any counted scale, rotate or tilt
 * step blocks fling. The counters only return to zero in resetCounters, so the caller decides when
 * a new gesture sequence starts.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.amap.api.maps.model.AMapGestureListener;
import com.autonavi.base.ae.gmap.gesture.EAMapPlatformGestureInfo;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.message.HoverGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.MoveGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.RotateGestureMapMessage;
import com.autonavi.base.amap.mapcore.message.ScaleGestureMapMessage;

public final class MapGestureController {

	Context context;
	/**
	 * True once a two-finger vertical drag is recognised as tilt, and it stays true until the tilt
	 * detector ends the move. While it is set, the scroll listener ignores moves. Once tilt steps
	 * have also been sent, onTouchEvent stops routing events to the other detectors.
	 */
	private boolean			tilting		= false;
	/**
	 * Counts of steps actually sent to the engine, one counter per gesture type. They gate fling,
	 * tilt start, scroll thresholds and end-of-gesture statuses, and only resetCounters sets them
	 * back to zero.
	 */
	private int 			scrollCount 	= 0;
	private int 			scaleCount 		= 0;
	private int 			rotateCount 	= 0;
	private int 			tiltCount 		= 0;
	/**
	 * Largest pointer count seen since the last resetCounters. Single taps and long presses are
	 * only reported when it is exactly 1, and a value of 2 or more cancels a double-tap drag.
	 */
	private int	 			maxPointers 	= 0;
	/**
	 * Set by any move after the second tap of a double tap. While it is set, onTouchEvent keeps
	 * events away from the pinch and scroll detectors, and at the final up it separates a
	 * drag-zoom from a plain double tap.
	 */
	private boolean			doubleTapDragging = false;
	private boolean			secondPointerUp = false;   //	双指放开时过滤move消息
	private boolean			gestureIdle = true;		//	手势状态待机
	public AMapGestureListener gestureListener;
	/**
	 * Last size from setViewSize, kept for the getters and also forwarded to each detector.
	 */
	private int width;
	private int height;
	/**
	 * 外部回调对象
	 */
	IAMapDelegate mapDelegate;
	/**
	 * Platform detector for taps, long press, scroll callbacks and fling. It is built with the
	 * main-looper handler below, so its delayed callbacks such as long press and tap confirmation
	 * run on the main thread.
	 */
	GestureDetector			gestureDetector;
	private ScaleRotateDetector scaleRotateDetector;
	private MultiTouchGestureDetector scrollDetector;
	private MoveGestureDetector tiltDetector;
	private ZoomDetector 	zoomDetector;
	private Handler              mainHandler                      = new Handler(Looper.getMainLooper());

	private final class TiltListener implements MoveGestureDetector.SimpleOnMoveGestureListener{

		/**
		 * Reused for every callback. States 1, 2 and 3 mark begin, move and end, and the delegate
		 * maps the info to the engine id that receives the message.
		 */
		private EAMapPlatformGestureInfo gestureInfo = new EAMapPlatformGestureInfo();
		
		private TiltListener() {

		}

		/**
		 * Begins a tilt. It returns true without sending anything when tilt gestures are off or
		 * the settings lookup throws, and false when the camera pitch is locked for that engine.
		 * Otherwise it sends a begin message carrying the current pitch.
		 */
		@Override
		public boolean onMoveBegin(MoveGestureDetector detector) {
			gestureInfo.mGestureState = 1;
			gestureInfo.mGestureType = 6;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isTiltGesturesEnabled()) {
					return true;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onHoveBegin");
				e.printStackTrace();
				return true;
			}
			int mapEngineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			if(MapGestureController.this.mapDelegate.isLockMapCameraDegree(mapEngineId)){
				return false;
			}
			// 消息类型：100 开始，101 进行中，102 结束；参数为当前相机俯仰角
			MapGestureController.this.mapDelegate.addGestureMapMessage(mapEngineId, HoverGestureMapMessage
					.obtain(100, mapDelegate.getCameraDegree(mapEngineId)));
			return true;
		}

		/**
		 * Ends a tilt unless tilt is off or the pitch is locked. Status 7 is set only if at least
		 * one tilt step was sent and the pitch is non-negative. Clearing tilting lets scrolling
		 * and the other detectors see events again, and an end message with the final pitch
		 * follows.
		 */
		@Override
		public void onMoveEnd(MoveGestureDetector detector) {

			gestureInfo.mGestureState = 3;
			gestureInfo.mGestureType = 6;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isTiltGesturesEnabled()) {
					return;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onHoveEnd");
				e.printStackTrace();
				return;
			}

			int mapEngineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			if(MapGestureController.this.mapDelegate.isLockMapCameraDegree(mapEngineId)){
				return;
			}
			if (MapGestureController.this.mapDelegate.getCameraDegree(mapEngineId) >= 0 && tiltCount > 0) {
				MapGestureController.this.mapDelegate.setGestureStatus(mapEngineId, 7);
			}
			tilting = false;
			MapGestureController.this.mapDelegate.addGestureMapMessage(mapEngineId, HoverGestureMapMessage
					.obtain(102, mapDelegate.getCameraDegree(mapEngineId)));
		}

		/**
		 * Called for each move of the tilt detector, so it both decides whether the drag is a tilt
		 * and sends its steps. More than three rotate steps in the current gesture sequence rule
		 * tilt out.
		 */
		@Override
		public boolean shouldStart(MoveGestureDetector detector) {
			gestureInfo.mGestureState = 2;
			gestureInfo.mGestureType = 6;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isTiltGesturesEnabled()) {
					return true;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onHove");
				e.printStackTrace();
				return true;
			}

			int mapEngineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			if(MapGestureController.this.mapDelegate.isLockMapCameraDegree(mapEngineId)){
				return false;
			}

			if (rotateCount > 3) {
				// 旋转限制
				return false;
			}

			float x = detector.getFocusDelta().x;
			float y = detector.getFocusDelta().y;

			// Tilt is recognised only when both fingers moved over 10 px in the same vertical
			// direction, while the focus moved over 10 px vertically and under 10 px sideways. A
			// diagonal or opposite-direction drag is left to pinch, rotate or scroll.
			if (!tilting) {
				PointF first = detector.getPointerDelta(0);
				PointF second = detector.getPointerDelta(1);
				boolean sameDirection = first.y > 10 && second.y > 10 || first.y < -10 && second.y < -10;
				if (sameDirection && Math.abs(y) > 10 && Math.abs(x) < 10) {
					tilting = true;
				}
			}

			if (tilting) {
				tilting = true;
				// The vertical focus delta is divided by 6, and only steps above 1 are sent. A 30
				// px upward move gives -5 and is sent; a 5 px move gives about 0.83 and is dropped
				// without counting.
				float zoom = Math.abs(y / 6);
				if (zoom > 1) {
					// 垂直方向滑动的像素值交给引擎处理
					MapGestureController.this.mapDelegate.addGestureMapMessage(mapEngineId, HoverGestureMapMessage
							.obtain(101, y / 6));
					//统计姿态变更次数
					MapGestureController.this.tiltCount++;
				}
			}
			return true;
		}
	}
	
	
	private final class GestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener{

		/**
		 * Most pointers seen during the current double tap; drag-zoom runs only while it stays 1.
		 */
		private int			tapPointers = 0;
		private EAMapPlatformGestureInfo gestureInfo = new EAMapPlatformGestureInfo();
		private GestureListener() {

		}

		/**
		 * Turns long press off so that holding after the second tap can become a drag-zoom; the
		 * end branch of onDoubleTapEvent turns it back on. Returning false leaves the zoom to
		 * onDoubleTapEvent.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent event) {

			MapGestureController.this.gestureDetector.setIsLongpressEnabled(false);
			tapPointers = event.getPointerCount();

			if (gestureListener != null) {
				// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
				gestureListener.onDoubleTap(event.getX(), event.getY());
			}
			return false;
		}

		/**
		 * Drives double-tap zoom. Down sends a scale begin and records position and time, moves
		 * send scale steps, and up or cancel sends the end. A second finger at any point turns off
		 * the rest of the sequence. A failure reading the zoom setting is logged and the zoom goes
		 * on.
		 */
		@Override
		public boolean onDoubleTapEvent(MotionEvent event) {
			int count = event.getPointerCount();
			if (tapPointers < count) {
				tapPointers = count;
			}
			int action = event.getAction();
			int actionType = action & MotionEvent.ACTION_MASK;
			if (tapPointers != 1) {
				return false;
			}

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isZoomGesturesEnabled()) {
					return false;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onDoubleTapEvent");
				e.printStackTrace();
			}

			if (actionType == MotionEvent.ACTION_DOWN) {

				gestureInfo.mGestureState = 1;
				gestureInfo.mGestureType = 9;
				gestureInfo.mLocation = new float[]{event.getX(), event.getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
				/**
				 * 双击缩放手势，第一次down事件
				 * 这个地方记录第一次双击的down事件时间，在up事件时，判断down到up的时间间隔。
				 * 如果有滑动且时间间隔不小于200ms，就认为是双击下滑手势，否则认定为双击手势
				 */
				//记录第一次双击的down事件Y值
				lastTapY = event.getY();

				MapGestureController.this.mapDelegate.addGestureMapMessage(engineId,
						ScaleGestureMapMessage.obtain(100, 1.0f, 0, 0));

				//记录第一次双击的时间，在up事件处理。
				lastTapTime = SystemClock.uptimeMillis();
			} else if (actionType == MotionEvent.ACTION_MOVE) {
				//标记双击后的滑动
				doubleTapDragging = true;
				// Upward movement gives a positive delta. Steps under 20 px are held back, and the
				// reference Y only moves when a step is sent, so slow drags add up until they pass
				// the threshold.
				float y = lastTapY - event.getY();

				if (Math.abs(y) >= 20) {
					// 滑动超过阈值，计算缩放比例
					gestureInfo.mGestureState = 2;
					gestureInfo.mGestureType = 9;
					gestureInfo.mLocation = new float[]{event.getX(), event.getY()};
					int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

					// The step is four times the drag as a share of map height. A 40 px upward
					// drag on an 800 px map gives 160 / 800 = 0.2, and 40 px down gives -0.2.
					float factor = (y * 4) / MapGestureController.this.mapDelegate.getMapHeight();

					MapGestureController.this.mapDelegate.addGestureMapMessage(engineId,
							ScaleGestureMapMessage.obtain(101, factor, 0, 0));

					lastTapY = event.getY();
				}
			} else {
				gestureInfo.mGestureState = 3;
				gestureInfo.mGestureType = 9;
				gestureInfo.mLocation = new float[]{event.getX(), event.getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

				MapGestureController.this.gestureDetector.setIsLongpressEnabled(true);

				MapGestureController.this.mapDelegate.addGestureMapMessage(engineId,
						ScaleGestureMapMessage.obtain(102, 1.0f, 0, 0));

				if (actionType == MotionEvent.ACTION_UP) {
					MapGestureController.this.mapDelegate.setGestureStatus(engineId, 3);
					/**
					 * 双击缩放手势，second up事件到达
					 * 如果没有滑动，或从双击的第一次down到当前up事件间隔时间<200ms，则判定为双击，否则判定为双击下滑手势
					 */
					long gapTime = SystemClock.uptimeMillis() - lastTapTime;

					if (doubleTapDragging && gapTime >= 200) {
						doubleTapDragging = false;
					} else {
						return MapGestureController.this.mapDelegate.onDoubleTap(engineId, event);
					}
				} else {
					// A cancel, or any other final action that is not an up, clears the drag flag
					// without a double-tap zoom.
					doubleTapDragging = false;
				}

			}
			return true;
		}

		/**
		 * Every first down clears any drag flag left by an earlier double tap.
		 */
		@Override
		public boolean onDown(MotionEvent event) {

			doubleTapDragging = false;
			return true;
		}

		/**
		 * The outside listener hears every fling, but the map only slides when all of these hold:
		 * scrolling is enabled, no tilt, scale or rotate step was counted, and gestureIdle is
		 * false. gestureIdle is false only if an ACTION_DOWN arrived since the last two-finger
		 * zoom-out.
		 */
		@Override
		public boolean onFling(MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
			if (gestureListener != null) {
				// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
				gestureListener.onFling(velocityX, velocityY);
			}

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isScrollGesturesEnabled()) {
					return true;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onFling");
				e.printStackTrace();
				return true;
			}
			//在执行3D、缩放手势时不会产生惯性
			if (tiltCount > 0 || scaleCount > 0 || rotateCount != 0 || gestureIdle) {
				return true;
			}

			gestureInfo.mGestureState = 3;
			gestureInfo.mGestureType = 3;
			gestureInfo.mLocation = new float[]{e2.getX(), e2.getY()};
			int mapEngineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			// The delegate is told first, then the engine animates a slide from the lift-off point
			// using the fling velocity in pixels per second.
			MapGestureController.this.mapDelegate.onFling();
			MapGestureController.this.mapDelegate.getGLMapEngine().startMapSlidAnim(mapEngineId,
					new Point((int) e2.getX(), (int) e2.getY()), velocityX, velocityY);

			return true;
		}

		/**
		 * Reported only for gestures that used a single finger since the last reset. The delegate
		 * acts first, then the outside listener.
		 */
		@Override
		public void onLongPress(final MotionEvent e) {
			if (maxPointers == 1) {
				gestureInfo.mGestureState = 3;
				gestureInfo.mGestureType = 7;
				gestureInfo.mLocation = new float[]{e.getX(), e.getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

				MapGestureController.this.mapDelegate.onLongPress(engineId, e);
				if (gestureListener != null) {
					// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
					gestureListener.onLongPress(e.getX(), e.getY());
				}
			}
		}

		/**
		 * Only forwards the distances to the outside listener; returning false leaves panning to
		 * the scroll detector.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (gestureListener != null) {
				// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
				gestureListener.onScroll(distanceX, distanceY);
			}
			return false;
		}

		/**
		 * A short held press stops any running camera animation, such as a fling slide, before a
		 * tap or drag goes on. Failures are only printed.
		 */
		@Override
		public void onShowPress(MotionEvent e) {

			try {
				gestureInfo.mGestureState = 3;
				gestureInfo.mGestureType = 7;
				gestureInfo.mLocation = new float[]{e.getX(), e.getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

				MapGestureController.this.mapDelegate.getGLMapEngine().clearAnimations(engineId, false);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}

		/**
		 * Handled only for single-finger gestures. A throwing outside listener is caught so the
		 * delegate still gets the tap, and the delegate's answer is returned.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (maxPointers == 1) {
				gestureInfo.mGestureState = 3;
				gestureInfo.mGestureType = 8;
				gestureInfo.mLocation = new float[]{e.getX(), e.getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
				if (gestureListener != null) {
					// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
					try {
						gestureListener.onSingleTap(e.getX(), e.getY());
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}

				return MapGestureController.this.mapDelegate.onSingleTapConfirmed(engineId, e);

			}
			return false;
		}

		/**
		 * Unconfirmed taps are ignored; single taps are handled in onSingleTapConfirmed once a
		 * double tap is ruled out.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;

		}

		/**
		 * 双击缩放手势上一次down事件Y值
		 */
		float lastTapY = 0;
		/**
		 * 双击缩放手势第一次down事件时间，用来防止去抖
		 */
		long  lastTapTime = 0;

	}

	/**
	 * Handles two-finger pinch and rotate together; each step may zoom first and then rotate.
	 * Speeds of the counted steps go into ten-slot ring buffers, whose averages drive the pivot
	 * animation when the gesture ends.
	 */
	private final class ScaleRotateListener extends ScaleRotateDetector.ScaleRotateListener{
		/**
		 * mScaled and mRotated latch once a step passes a larger start threshold, after which
		 * smaller steps are accepted. mNotRotated blocks rotation once the gesture is seen as a
		 * clear pinch.
		 */
		private boolean mScaled = false;
		private boolean mRotated = false;
		private boolean mNotRotated = false;
		/**
		 * Focus at the last step. It is used to detect focus drift and serves as the pivot of the
		 * end animation.
		 */
		private Point mFocusPoint = new Point();
		private float[] mScaleSpeed = new float[10];
		private float mLastScaleSpeed = 0;
		private float[] mRotateSpeed = new float[10];
		private float mLastRotateSpeed = 0;
		private EAMapPlatformGestureInfo gestureInfo = new EAMapPlatformGestureInfo();

		private ScaleRotateListener(){

		}

		/**
		 * Records the focus and clears the per-gesture flags, then always sends a scale begin. A
		 * rotate begin with the current map angle follows only when rotation is enabled and the
		 * angle is not locked.
		 */
		@Override
		public boolean onScaleRotateBegin(ScaleRotateDetector detector) {

			gestureInfo.mGestureState = 1;
			gestureInfo.mGestureType = 4;
			gestureInfo.mLocation = new float[]{detector.getEvent().getX(), detector.getEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

			int focusX = (int)detector.getFocusX();
			int focusY = (int)detector.getFocusY();
			mNotRotated = false;
			mFocusPoint.x = focusX;
			mFocusPoint.y = focusY;

			mScaled = false;
			mRotated = false;
			IAMapDelegate iAMapDelegate = MapGestureController.this.mapDelegate;
			iAMapDelegate.addGestureMapMessage(engineId, ScaleGestureMapMessage.obtain(100,
					1.0f, focusX, focusY));

			try {

				if (!MapGestureController.this.mapDelegate.getUiSettings().isRotateGesturesEnabled()) {
					return true;
				}

				if (MapGestureController.this.mapDelegate.isLockMapAngle(engineId)) {
					// 不支持旋转
					return true;
				}

				iAMapDelegate = MapGestureController.this.mapDelegate;
				iAMapDelegate.addGestureMapMessage(engineId, RotateGestureMapMessage.obtain(100,
						iAMapDelegate.getMapAngle(engineId), focusX, focusY));

			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onScaleRotateBegin");
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean onScaleRotate(ScaleRotateDetector detector) {

			gestureInfo.mGestureState = 2;
			gestureInfo.mGestureType = 4;
			gestureInfo.mLocation = new float[]{detector.getEvent().getX(), detector.getEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

			boolean result = false;
			// countRotate holds the detector's time delta. difAngle becomes the natural log of the
			// scale factor, so spreading and pinching are symmetric around zero: a factor of 1.1
			// gives about 0.095, and 0.9 gives about -0.105.
			float countRotate = detector.getTimeDelta();
			float difAngle = detector.getScaleFactor();
			int focusX = (int)detector.getFocusX();
			int focusY = (int)detector.getFocusY();
			float angleSpeed = 0;
			// 焦点相对上一次的偏移
			float offsetX = Math.abs(focusX - mFocusPoint.x);
			float offsetY = Math.abs(focusY - mFocusPoint.y);
			mFocusPoint.x = focusX;
			mFocusPoint.y = focusY;

			difAngle = (float) Math.log(difAngle);

			// Before any scale step is counted, a jump over 0.2 in log scale marks the gesture as
			// a pinch, and rotation then stays off until the next begin. That threshold
			// corresponds to a factor above about 1.22 or below about 0.82.
			if (scaleCount <= 0) {
				if (Math.abs(difAngle) > 0.2f) {
					mNotRotated = true;
				}
			}
			try {
				// 防止手势误触
				if (MapGestureController.this.mapDelegate.getUiSettings().isZoomGesturesEnabled()) {

					// Zoom starts only after a step above 0.06, and then follows every step above
					// 0.01.
					if (!mScaled && 0.06f < Math.abs(difAngle)) {
						mScaled = true;
					}
					// 只响应放大缩小
					if (mScaled && 0.01f < Math.abs(difAngle)) {

						// Two cases return true without sending a step. Steps under 0.02 while the
						// focus drifted more than 2 px are treated as panning noise. A
						// non-positive time delta would make the speed meaningless.
						if ((offsetX > 2 || offsetY > 2) && Math.abs(difAngle) < 0.02f || !(countRotate > 0)){
							result = true;
						} else {
							result = true;
							// Speed is log-scale change per time unit. Its absolute value goes
							// into slot scaleCount % 10, so only the last ten steps are kept.
							// Status 1 marks zoom in and 2 marks zoom out.
							mLastScaleSpeed = difAngle / countRotate;
							angleSpeed = Math.abs(mLastScaleSpeed);
							mScaleSpeed[scaleCount % 10] = angleSpeed;
							scaleCount++;

							MapGestureController.this.mapDelegate.addGestureMapMessage(engineId, ScaleGestureMapMessage.obtain(101,
									difAngle, focusX, focusY));

							if (difAngle > 0) {
								IAMapDelegate iAMapDelegate = MapGestureController.this.mapDelegate;
								iAMapDelegate.setGestureStatus(engineId, 1);
								result = true;
							} else {
								IAMapDelegate iAMapDelegate = MapGestureController.this.mapDelegate;
								iAMapDelegate.setGestureStatus(engineId, 2);
								result = true;
							}
						}
					} else {
						result = false;
					}
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onScaleRotate");
				e.printStackTrace();
			}

			try {

				if (!MapGestureController.this.mapDelegate.getUiSettings().isRotateGesturesEnabled()) {
					return result;
				}

				if (MapGestureController.this.mapDelegate.isLockMapAngle(engineId)) {
					// 不支持旋转
					return result;
				}

				if (mNotRotated) {
					return result;
				}

				float rotateAngle = detector.getRotationDegreesDelta();

				// 缓冲区
				if (!mRotated && Math.abs(rotateAngle) >= 4) {
					mRotated = true;
				}

				if (!mRotated || !(1 < Math.abs(rotateAngle))) {
					return result;
				}
				if ((offsetX > 4 || offsetY > 4) && Math.abs(rotateAngle) < 2) {
					return result;
				}
				// Rotation speed is degrees per time unit, stored like the scale speeds in slot
				// rotateCount % 10.
				mLastRotateSpeed = rotateAngle / countRotate;
				angleSpeed = Math.abs(mLastRotateSpeed);
				mRotateSpeed[rotateCount % 10] = angleSpeed;
				rotateCount++;
				MapGestureController.this.mapDelegate.addGestureMapMessage(engineId, RotateGestureMapMessage.obtain(101,
						rotateAngle, focusX, focusY));
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onScaleRotate");
				e.printStackTrace();
				return result;
			}

			// Status 6 is set only after a rotate step was sent; every early return above skips
			// it.
			try {
				MapGestureController.this.mapDelegate.setGestureStatus(engineId, 6);
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onScaleRotate");
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Sends the scale end, then may start a pivot animation that carries the gesture on. -9999
		 * marks a value with no carry-on; when only one of the two is computed, the other is
		 * passed as -9999.
		 */
		@Override
		public void onScaleRotateEnd(ScaleRotateDetector detector) {
			gestureInfo.mGestureState = 3;
			gestureInfo.mGestureType = 4;
			gestureInfo.mLocation = new float[]{detector.getEvent().getX(), detector.getEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			mNotRotated = false;
			float scaleValue = -9999;
			float rotateValue = -9999;

			IAMapDelegate iAMapDelegate = MapGestureController.this.mapDelegate;
			iAMapDelegate.addGestureMapMessage(engineId, ScaleGestureMapMessage.obtain(102,
					1.0f, 0, 0));

			if (scaleCount > 0 ) {
				int speedCount = scaleCount;
				if (speedCount > 10) {
					speedCount = 10;
				}
				float scaleAvg = 0;
				// All ten slots are summed and zeroed for the next gesture. Unused slots hold
				// zero, so dividing by the step count (capped at 10) gives the mean of the
				// recorded speeds.
				for(int i = 0; i < 10; i++) {
					scaleAvg += mScaleSpeed[i];
					mScaleSpeed[i] = 0;
				}

				scaleAvg /= speedCount;

				// Pinches averaging below 0.004 get no carry-on. Example: three steps of 0.01
				// average 0.01; times 300 gives 3, capped to 1.5 levels. If the last step was
				// zooming out this becomes -1.5, and the result is added to the precise zoom
				// level.
				if (0.004f <= scaleAvg) {
					scaleAvg *= 300.0f;
					if (scaleAvg >= 1.5f) {
						scaleAvg = 1.5f;
					}
					if (mLastScaleSpeed < 0) {
						scaleAvg = -scaleAvg;
					}
					scaleValue = MapGestureController.this.mapDelegate.getPreciseLevel(engineId) + scaleAvg;
				}
				mLastScaleSpeed = 0;
			}

			// All rotation end work is skipped when the angle is locked.
			if (!MapGestureController.this.mapDelegate.isLockMapAngle(engineId)) {
				try {
					if (MapGestureController.this.mapDelegate.getUiSettings().isRotateGesturesEnabled()){
						iAMapDelegate = MapGestureController.this.mapDelegate;
						iAMapDelegate.addGestureMapMessage(engineId, RotateGestureMapMessage.obtain(102,
								iAMapDelegate.getMapAngle(engineId), 0, 0));
					}
				} catch (final Throwable e) {
					ErrorLogger.logError(e, "GLMapGestrureDetector", "onScaleRotateEnd");
					e.printStackTrace();
				}

				if (rotateCount > 0) {
					MapGestureController.this.mapDelegate.setGestureStatus(engineId, 6);
					int speedCount = rotateCount;
					if (speedCount > 10) {
						speedCount = 10;
					}
					float rotateAvg = 0;
					for(int i = 0; i < 10; i++) {
						rotateAvg += mRotateSpeed[i];
						mRotateSpeed[i] = 0;
					}
					rotateAvg /= speedCount;
					// Averages below 0.1 get no spin, and the spin is capped at 60 degrees.
					// Example: an average of 0.15 gives 30 degrees, and with the map at 350
					// degrees the target is 380 % 360 = 20.
					if (0.1f <= rotateAvg) {
						rotateAvg *= 200.0f;
						int currentAngle = (int)MapGestureController.this.mapDelegate.getMapAngle(engineId) % 360;

						if (rotateAvg >= 60.0f) {
							rotateAvg = 60.0f;
						}
						if (mLastRotateSpeed < 0) {
							rotateAvg = -rotateAvg;
						}
						rotateAvg += currentAngle;
						rotateValue = (int)rotateAvg % 360;
					}
				}
				mLastScaleSpeed = 0;
			}
			// The animation runs for 500 around the last focus point, and rotateValue is cast to
			// int.
			if (scaleValue != -9999 || rotateValue != -9999) {
				// 在缩放完成后，视图还得以焦点为中心Zoom in或out
				MapGestureController.this.mapDelegate.getGLMapEngine().startPivotZoomRotateAnim(engineId, mFocusPoint,
						scaleValue, (int)rotateValue, 500);
			}
		}
	}

	/**
	 * Drives one- or two-finger panning. Begin and end send move messages with zero offsets at the
	 * current point, and each move in between sends the scroll delta.
	 */
	private final class ScrollListener implements MultiTouchGestureDetector.GestureListener{
		private EAMapPlatformGestureInfo gestureInfo = new EAMapPlatformGestureInfo();
		private ScrollListener(){

		}

		@Override
		public boolean onMove(MultiTouchGestureDetector detector) {

			// Moves are consumed but dropped while tilting, when scrolling is off, or after a
			// pointer went up, so lifting one of two fingers does not jump the map. The next
			// ACTION_DOWN allows moves again.
			if (tilting) {
				return true;
			}

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isScrollGesturesEnabled()) {
					return true;
				}
				if (secondPointerUp) {
					return true;
				}

			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onMove");
				e.printStackTrace();
				return true;
			}


			gestureInfo.mGestureState = 2;
			gestureInfo.mGestureType = 3;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			PointF off = detector.getScrollDelta();
			// The first step of a pan needs more than 4 px on an axis, and later steps need more
			// than 1 px. A 3 px first move returns false and sends nothing.
			float threshold = 1.0f;
			if (scrollCount == 0) {
				threshold = 4;
			}
			boolean moved = (Math.abs(off.x) > threshold || Math.abs(off.y) > threshold);
			if (!moved) {
				return false;
			}

			// The first accepted step also stops running camera animations, such as a fling still
			// in progress.
			if (scrollCount == 0) {
				MapGestureController.this.mapDelegate.getGLMapEngine().clearAnimations(engineId, false);
			}
			MapGestureController.this.mapDelegate.addGestureMapMessage(engineId, MoveGestureMapMessage
					.obtain(101, off.x, off.y,
							detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()));
			scrollCount++;
			return true;
		}

		@Override
		public boolean onBegin(MultiTouchGestureDetector detector) {

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isScrollGesturesEnabled()) {
					return true;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onMoveBegin");
				e.printStackTrace();
				return true;
			}
			gestureInfo.mGestureState = 1;
			gestureInfo.mGestureType = 3;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

			MapGestureController.this.mapDelegate.addGestureMapMessage(engineId, MoveGestureMapMessage
					.obtain(100, 0f, 0f,
							detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()));
			return true;
		}

		@Override
		public void onEnd(MultiTouchGestureDetector detector) {

			try {
				if (!MapGestureController.this.mapDelegate.getUiSettings().isScrollGesturesEnabled()) {
					return;
				}
			} catch (final Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onMoveEnd");
				e.printStackTrace();
				return;
			}
			gestureInfo.mGestureState = 3;
			gestureInfo.mGestureType = 3;
			gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
			int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);
			// Status 5 is set only if at least one move step was sent.
			if (scrollCount > 0) {
				MapGestureController.this.mapDelegate.setGestureStatus(engineId, 5);
			}

			MapGestureController.this.mapDelegate.addGestureMapMessage(engineId, MoveGestureMapMessage
					.obtain(102, 0f, 0f,
							detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()));
		}
	}
	
	/**
	 * Handles the quick two-finger tap that zooms out one level.
	 */
	private final class ZoomOutListener extends ZoomDetector.ZoomListener{
		EAMapPlatformGestureInfo gestureInfo = new EAMapPlatformGestureInfo();
		@Override
		public void onZoomOut(ZoomDetector detector) {
			boolean zoomGesturesEnabled;
			try {
				zoomGesturesEnabled = MapGestureController.this.mapDelegate.getUiSettings().isZoomGesturesEnabled();
			} catch (Throwable e) {
				ErrorLogger.logError(e, "GLMapGestrureDetector", "onZoomOut");
				e.printStackTrace();
				return;
			}
			if (!zoomGesturesEnabled) {
				return;
			}

			float x = Math.abs(detector.getDeltaX());
			float y = Math.abs(detector.getDeltaY());
			// Counts as a tap only if the fingers moved at most 10 px on each axis and the gesture
			// took under 200. It also sets gestureIdle, so a fling that follows is ignored until
			// the next ACTION_DOWN.
			boolean flag = x <= 10 && y <= 10 && detector.getGestureDuration() < 200;
			if (flag) {
				MapGestureController.this.gestureIdle = true;
				gestureInfo.mGestureState = 2;
				gestureInfo.mGestureType = 2;
				gestureInfo.mLocation = new float[]{detector.getCurrentEvent().getX(), detector.getCurrentEvent().getY()};
				int engineId = MapGestureController.this.mapDelegate.getEngineIDWithGestureInfo(gestureInfo);

				MapGestureController.this.mapDelegate.setGestureStatus(engineId, 4);
				MapGestureController.this.mapDelegate.zoomOut(engineId);
			}
		}
	}
	
	/**
	 * Builds all five detectors up front with the delegate's context. The gesture listener doubles
	 * as the double-tap listener, so both callbacks share tapPointers and the tap timing fields.
	 */
	public MapGestureController(IAMapDelegate mapDelegate) {

		this.context = mapDelegate.getContext();
		this.mapDelegate = mapDelegate;
		// 单击、双击、滚动等手势
		GestureListener ss = new GestureListener();
		gestureDetector = new GestureDetector(context, ss, mainHandler);
		gestureDetector.setOnDoubleTapListener(ss);

		//旋转、缩放
		scaleRotateDetector = new ScaleRotateDetector(context, new ScaleRotateListener());
		// 移动
		scrollDetector = new MultiTouchGestureDetector(context, new ScrollListener());
		// 3D手势
		tiltDetector = new MoveGestureDetector(context, new TiltListener());
		// 双指缩小
		zoomDetector = new ZoomDetector(context, new ZoomOutListener());
	}

	/**
	 * Clears every per-gesture counter and maxPointers. onTouchEvent never does this, so without a
	 * call here, counts from earlier gestures keep blocking fling, tilt and taps.
	 */
	public final void resetCounters(){
		scrollCount = 0;
		scaleCount = 0;
		rotateCount = 0;
		tiltCount = 0;
		maxPointers = 0;
	}

	/**
	 * Stores the size and forwards it to each detector.
	 */
	public void setViewSize( int width, int height){
		this.width = width;
		this.height = height;

		if(scaleRotateDetector != null){
			scaleRotateDetector.setScreenSize(width, height);
		}

		if(scrollDetector != null){
			scrollDetector.setViewSize(width, height);
		}

		if(tiltDetector != null){
			tiltDetector.setViewSize(width, height);
		}

		if(zoomDetector != null){
			zoomDetector.setViewSize(width, height);
		}
	}

	/**
	 * Sets the outside listener that receives copies of down, up, tap, long press, scroll and
	 * fling events. Null turns these copies off without changing map behaviour.
	 */
	public void setGestureListener(AMapGestureListener listener) {
		gestureListener = listener;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		if (maxPointers < event.getPointerCount()) {
			maxPointers = event.getPointerCount();
		}

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			secondPointerUp = false;
			gestureIdle = false;
		}

		// Marks that a finger lifted while others stay down; scroll moves are ignored from then
		// until the next ACTION_DOWN.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() > 0) {
			secondPointerUp = true;
		}

		// A drag-zoom is cancelled as soon as a second finger has appeared in this gesture.
		if (doubleTapDragging) {
			int pointerCount = maxPointers;
			if (pointerCount >= 2) {
				doubleTapDragging = false;
			}
		}

		try {
			// The view's screen position, or 0,0 when there is no view, is passed to the custom
			// detectors with every event.
			int[] glViewLocation = new int[]{ 0, 0 };
			if (null != mapDelegate && null !=mapDelegate.getGLMapView()){
				mapDelegate.getGLMapView().getLocationOnScreen(glViewLocation);
			}
			if (gestureListener != null) {
				// Compares the full action, so only the first-finger down and last-finger up reach
				// the outside listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 如果gestureListener不为空，就调用他的回调，这里不影响地图自身的手势
					gestureListener.onDown(event.getX(), event.getY());
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					gestureListener.onUp(event.getX(), event.getY());
				}
			}

			// Order matters: the platform detector and the tilt detector always see the event
			// first. Once tilt steps have been sent, the event stops there, so pinch, rotate,
			// scroll and zoom-out cannot fight the tilt.
			gestureDetector.onTouchEvent(event);
			// 3D
			tiltDetector.onTouchEvent(event, glViewLocation[0], glViewLocation[1]);

			// 防止3D手势冲突
			if (tilting && tiltCount > 0) {
				return true;
			}

			// 防止双指手势冲突
			zoomDetector.onTouchEvent(event, glViewLocation[0], glViewLocation[1]);
			// During a double-tap drag the pinch and scroll detectors are skipped, so the vertical
			// drag only zooms.
			if (!doubleTapDragging) {
				scaleRotateDetector.handleTouchEvent(event);
				scrollDetector.onTouchEvent(event, glViewLocation[0], glViewLocation[1]);
			}
		} catch (final Throwable e) {
			// Any failure is printed and the event is reported as not handled; otherwise every
			// event returns true.
			e.printStackTrace();
			return false;

		}
		return true;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
