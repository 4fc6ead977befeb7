/*
 * Plays a video into this surface through a MediaPlayer and drives an Android MediaController by
 * acting as its player. The caller must set the source first: setDataSource keeps either an open
 * stream for absolute paths or the string for anything else. createScreen then builds the
 * controller and player, prepares the player and seeks to the stored start, and onPrepared
 * attaches the controller and posts MovieReady. Size callbacks and onMeasure share the video and
 * measured dimensions, and recalcVideoMeasured uses them to fit the surface to the video's aspect
 * ratio. destroyScreen saves the position and duration, then releases the player and the stream.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import com.welterel.icata.android.def.EnumMsg;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * [クラス名]  MediaSurfaceView<br>
 * [概　要]  ムービー用SurfaceView<br>
 */
public class MediaSurfaceView extends AbstractSurfaceView implements MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl {
	
	/** ＜デフォルト＞表示時間[msec] */
	private static final int    DEF_SHOW_TIMEOUT  = 0;
	/** ＜デフォルト＞ファイルパスの先頭文字 */
	private static final String DEF_STRATS_PATH   = "/";
	
	/** コントローラ */
	private MediaController mc = null;
	/** メディアプレイヤー */
	private MediaPlayer     mp = null;
	/** データソース */
	private String src = null;
	/** 開始時刻[msec] */
	private int    start   = 0;
	/** ファイルINputStream */
	private FileInputStream fi = null;

	/** ビデオフレームの幅 */
	private int widthVideo  = 0;
	/** ビデオフレームの高さ */
	private int heightVideo = 0;
	/** 測定時の幅 */
	private int widthMeasure  = 0;
	/** 測定時の高さ */
	private int heightMeasure = 0;
	
	/**
	 * コンストラクタ
	 * 
	 * @param ctx コンテキスト
	 */
	public MediaSurfaceView(Context ctx) {
		super(ctx);
	}
	/**
	 * コンストラクタ
	 * 
	 * @param ctx コンテキスト
	 * @param attrs 属性集合
	 */
	public MediaSurfaceView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}
	/**
	 * コンストラクタ
	 * 
	 * @param ctx コンテキスト
	 * @param attrs 属性集合
	 * @param defStyleAttr デフォルトのスタイルの属性
	 */
	public MediaSurfaceView(Context ctx, AttributeSet attrs, int defStyleAttr) {
		super(ctx, attrs, defStyleAttr);
	}
	@Override
	void initFirst() {
		LogD("--[コンストラクタ：initFirst]------------");
	}

	/*
	 * <同期なし>
	 */
	@Override
	public void createScreen() throws IOException {
		LogD("--[createScreen]" + "-(" + src + ", " + fi + ", " + getHolder() + ")" + "-----------");
		
		/* コントローラ初期化 */
		mc = new MediaController(getContext());
		
		/* メディアプレイヤー初期化 */
		mp = new MediaPlayer();
		// The listeners are registered before prepare so that the size and ready callbacks reach
		// this view.
		mp.setOnVideoSizeChangedListener(this);
		mp.setOnPreparedListener(this);
		
		/* 映像表示先設定 */
		mp.setDisplay(getHolder());
		
		/* データソース設定 */
		if (src != null) {
			/* パス設定 */
			mp.setDataSource(src);
		}
		else {
			/* ファイル設定 */
			mp.setDataSource(fi.getFD());
		}
		/* メディア解析 */
		mp.prepare();
		
		/* 動画再生位置の復帰 */
        if (start > 0) {
			// A start of 0 skips the seek, so playback begins at the beginning.
			mp.seekTo(start);
		}
	}

	/*
	 * <同期なし>
	 */
	@Override
	public void destroyScreen() {
		LogD("--[destroyScreen]------------");
		
		if (mp != null) {
			LogD("  mp.getCurrentPosition() :" + mp.getCurrentPosition() + "<<");
			LogD("  mp.getDuration()        :" + mp.getDuration() + "<<");
			// Position and duration are copied out before release, because a released player can
			// no longer be queried.
			BeanMovie.movie_start = mp.getCurrentPosition();
			BeanMovie.movie_duration = mp.getDuration();

			mp.release();
			mp = null;
		}
		
		if (fi != null) {
			try {
				// A close failure is printed and the field is still cleared, so the next
				// setDataSource starts with no stream.
				fi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fi = null;
		}
	}

	/*
	 * <同期なし>
	 */
	@Override
	public void drawScreen(Canvas canvas) {
	    LogD("--[drawScreen]------------");
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.View#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		LogI("<<<イベント>>> dispatchTouchEvent （" + ev.getPointerCount() + "）：[" + ev.getDownTime() + "/" + ev.getEventTime() + "] (" + ev + ")<<<");
        return super.dispatchTouchEvent(ev);
    }

	/**
	 * データソース設定
	 * 
	 * @param src データソース(URL/パス)
	 * @param start 開始時刻[msec]
	 * @throws IOException <例外>
	 * <同期なし>
	 */
	public void setDataSource(String src, int start) throws IOException {
		LogD("--[setDataSource] src (start) : " + src + " (" + start + ")" + "-----------");
		// A null source leaves the earlier src, stream and start untouched.
		if (src == null) {
			return;
		}
		
		/* 旧来のファイルストリームを閉じる */
		if (fi != null) {
			// Any earlier stream is closed first, so at most one stream is open at a time.
			fi.close();
			fi = null;
		}
		// A value such as "/data/x.mp4" is opened as a stream and src is cleared. Any other value,
		// such as a URL, is stored in src and passed to the player as a string.
		if (src.startsWith(DEF_STRATS_PATH)) {
			fi = new FileInputStream(src);
			LogD(" FileInputStream : " + fi + "<<");
			if (fi != null) {
				LogD(" FileDescriptor : " + fi.getFD() + "<<");
			}
			this.src = null;
		}
		else {
			this.src = src;
		}
		// Only stored here; createScreen applies it with a seek after prepare.
		this.start = start;
	}
	
	/**
	 * 表示
	 * 
	 * <同期なし>
	 */
	public void show() {
		if (mc != null) {
			/* コントロールパネル表示：タイムアウト0指定（hide()まで表示） */
			mc.show(DEF_SHOW_TIMEOUT); // 5000で5秒
		}
	}
	
	/**
	 * 非表示
	 * 
	 * <同期なし>
	 */
	public void hide() {
		if (mc != null) {
			/* コントロールパネル非表示 */
			mc.hide();
		}
	}

	/*
	 * (非 Javadoc)
	 * @see android.view.View#onMeasure(int, int)
	 * <同期なし>
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogD("--[onMeasure]------------");
		LogD(" getMode(w, h): (" + MeasureSpec.getMode(widthMeasureSpec)
				+ ", " + MeasureSpec.getMode(heightMeasureSpec) + ")");
		LogD(" getSize(w, h): (" + MeasureSpec.getSize(widthMeasureSpec)
				+ ", " + MeasureSpec.getSize(heightMeasureSpec) + ")");
		
		int w = MeasureSpec.getMode(widthMeasureSpec);
		int h = MeasureSpec.getMode(heightMeasureSpec);
		// The do-while(false) is a breakable block: leaving it means using the standard measure
		// path below.
		do {
			// Only when both dimensions are AT_MOST are the sizes kept and the spec shrunk to the
			// video's aspect ratio.
			if ( ! (w == MeasureSpec.AT_MOST && h == MeasureSpec.AT_MOST) ) {
				break;
			}
			
			this.widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
			this.heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
			
			// 動画の縦横比に合わせて調整
			if (recalcVideoMeasured(true)) {
				widthMeasureSpec
						= MeasureSpec.makeMeasureSpec(widthMeasure, MeasureSpec.AT_MOST);
				heightMeasureSpec
						= MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.AT_MOST);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		} while (false);
		
		// 標準対応
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/*
	 * (非 Javadoc)
	 * @see android.media.MediaPlayer.OnVideoSizeChangedListener#onVideoSizeChanged(android.media.MediaPlayer, int, int)
	 * <同期なし>
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		LogD("--[onVideoSizeChanged]" + "-(" + width + ", " + height + ")" + "-----------");

		LogD("  MediaPlayer mp :" + mp + "<<");
		
		this.widthVideo = width;
		this.heightVideo = height;
		// Passing false resizes the surface buffer only; the spec is changed later, on the next
		// onMeasure.
		this.recalcVideoMeasured(false);
	}

	/*
	 * (非 Javadoc)
	 * @see
	 * android.media.MediaPlayer.OnPreparedListener#onPrepared(android.media.MediaPlayer
	 * )
	 * <同期なし>
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		LogD("--[onPrepared]" + "-(" + mp + ")" + "-----------");
		LogD("  (width / height) 01 : (" + this.getWidth() + "," + this.getHeight() + ") : (" + this.getMeasuredWidth() + "," + this.getMeasuredHeight() + ")<<");

		if (mp == null) {
			return;
		}
		
		/* コントローラ設定 */
		mc.setMediaPlayer(this);
		// The controller anchors to the parent view, so it needs this view to already be in a
		// ViewGroup.
		mc.setAnchorView((View) getParent());
		mc.setEnabled(true);

		/* 準備完了 */
		MngMsg.sendArgs(EnumMsg.MovieReady);
	}
	/*
	 * (非 Javadoc)
	 * @see
	 * android.widget.MediaController.MediaPlayerControl#start()
	 * <同期なし>
	 */
	@Override
	public void start() {
		// Each control call below is a no-op or returns 0/false when mp is null, that is, before
		// createScreen or after destroyScreen.
		if (mp != null) {
			mp.start();
		}
	}
	/*
	 * (非 Javadoc)
	 * @see android.widget.MediaController.MediaPlayerControl#pause()
	 * <同期なし>
	 */
	@Override
	public void pause() {
		if (mp != null) {
			mp.pause();
		}
	}
	/*
	 * (非 Javadoc)
	 * @see android.widget.MediaController.MediaPlayerControl#getDuration()
	 * <同期なし>
	 */
	@Override
	public int getDuration() {
		if (mp == null) {
			return 0;
		}
		return mp.getDuration();
	}
	/*
	 * (非 Javadoc)
	 * @see
	 * android.widget.MediaController.MediaPlayerControl#getCurrentPosition()
	 * <同期なし>
	 */
	@Override
	public int getCurrentPosition() {
		if (mp == null) {
			return 0;
		}
		return mp.getCurrentPosition();
	}
	/*
	 * (非 Javadoc)
	 * @see android.widget.MediaController.MediaPlayerControl#seekTo(int)
	 * <同期なし>
	 */
	@Override
	public void seekTo(int msec) {
		if (mp != null) {
			mp.seekTo(msec);
		}
	}
	/*
	 * (非 Javadoc)
	 * @see android.widget.MediaController.MediaPlayerControl#isPlaying()
	 * <同期なし>
	 */
	@Override
	public boolean isPlaying() {
		if (mp != null) {
			return mp.isPlaying();
		}
		return false;
	}
	// 以下３つは、とりあえず常に可で処理
	@Override
	public boolean canPause() {
		// MediaController uses these three values to enable its pause and seek buttons, so
		// returning true keeps all of them active.
		return true;
	}
	@Override
	public boolean canSeekBackward() {
		return true;
	}
	@Override
	public boolean canSeekForward() {
		return true;
	}
	@Override
	public int getAudioSessionId() {
		return 0;
	}
	@Override
	public int getBufferPercentage() {
		return 0;
	}
	
	/**
	 * ビデオの描画サイズを再計算
	 * 
	 * @param measure onMeasureからの呼び出しか(true=onMeasure中)
	 * @return 再測定実施(サイズ変更した)か(true=実施した)
	 * 
	 * <同期なし>
	 */
	private boolean recalcVideoMeasured(boolean measure) {
		// Returns true only when called from onMeasure and the fitted size differs from the last
		// measured size.
		boolean result = false;
		
		final int w = widthMeasure;
		final int h = heightMeasure;
		LogD("--[recalcVideoMeasured]" + "-(" + widthVideo + ", " + heightVideo + ") → (" + w + ", " + h + ")" + "-----------");
		LogD("  ... (" + getMeasuredWidth() + ", " + getMeasuredHeight() + ")");
		
		do {
			if (this.getHolder() == null){
				break;
			}
			// Gives up until a size callback has supplied both video dimensions and onMeasure has
			// supplied both view dimensions.
			if (widthVideo < 1 || heightVideo < 1) {
				break;
			}
			if (w < 1 || h < 1) {
				break;
			}
			
			int width = w;
			int height = h;
			// sw is always 1.0, so the test below compares the view's height/width ratio sc with
			// the video's sh.
			final double sw = widthVideo * 1.0 / widthVideo;
			final double sh = heightVideo * 1.0 / widthVideo;
			final double sc = h * 1.0 / w;
	        // Example: a 1920x1080 video gives sh = 0.5625, and a 1000x1000 view gives sc = 1.0.
	        // Since sc is larger, height becomes 562 and width stays 1000; a view that is
	        // relatively wider keeps its height instead.
	        if (sc > (sh / sw)) {
	        	// 横幅指定
	        	height = (int) (width * sh);
	        } else {
	        	// 縦幅指定
	        	width = (int) (height / sh);
	        }
	        LogD("  Video (orgW, orgH) → (newW, newH) : (" + widthVideo + "," + heightVideo + ") → (" + width + "," + height + ")<<");
	        
	        /* 再サイズ設定 */
        	this.getHolder().setFixedSize(width, height);
	        
	        /* ここから先は、呼び出し元が onMeasure の場合、再サイズ指示が必要 */
	        if (! measure) {
	        	break;
	        }
	        
	        /* 再サイズ測定が必要な場合 */
	        if (width != w || height != h ) {
	        	/** 測定更新*/
	    		widthMeasure = width;
	    		heightMeasure = height;

	        	result = true;
	        }
		} while (false);
		
		return result;
	}
	
}
