/*
 * Plays audio through two MediaPlayer instances, a main one and a background one, each starting as
 * soon as its async prepare finishes. instance() builds a player whose MediaPlayers are created
 * lazily on a dedicated HandlerThread: playUrl(String), stop() and release() post PLAY, STOP or
 * RELEASE there, and the handler runs playCurrentUrl, stopAndReleasePlayers or releasePlayers.
 * tipsInstance() and bgInstance() build players whose MediaPlayers exist from construction and are
 * driven directly on the caller's thread. MEDIA_PLAYER_MODE and isLooper are shared by both
 * players and decide in onCompletion whether finished audio restarts.
 */
package com.android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.unity3d.player.StringFog;

import java.io.IOException;
import java.util.Timer;

public class MusicPlayer implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * Message codes dispatched by the handleMessage switch in createHandlerIfNeed.
     */
    private static final int PLAY = 101;
    private static final int STOP = 102;
    private static final int RELEASE = 103;
    private static final int ONSTOP = 104;
    private static final int PLAY_LOCAL = 105;
    /**
     * Each of the three shared instances is volatile so the double-checked locking in its accessor
     * sees a fully built object; all accessors synchronize on the one lock array.
     */
    private static volatile MusicPlayer mInstance = null;
    private final static byte lock[] = new byte[0];
    public MediaPlayer mediaPlayer;
    public MediaPlayer mediaPlayerBg;
    /**
     * Values set in this class: 0 after releasePlayers, 1 after construction, 3 once a player
     * starts after prepare, 4 from play(), 5 from pause() or pauseBg(), 6 from stop().
     * onCompletion skips restarting in modes 5 and 6.
     */
    public int MEDIA_PLAYER_MODE = 0;
    private Handler handler;
    private Handler playHandler;
    private HandlerThread playHandlerThread;
    //正在播放的音乐的地址
    private String mCurrentUrl;
    private Timer mTimer = new Timer();
    private Context mContext;
    private int resourceId;
    private AssetFileDescriptor file;
    /**
     * Shared by both players and set by the latest playUrl(String), playUrl or playUrlBg call, so
     * the looping of either player follows whichever request came last.
     */
    private boolean isLooper = true;
    private static volatile MusicPlayer mTipsPlayer = null;
    private static volatile MusicPlayer mBGPlayer = null;

    /**
     * With true, both MediaPlayers are created here on the calling thread and playHandler stays
     * null. With false, only the music thread and its handler are set up, and the players appear
     * on the first PLAY or PLAY_LOCAL.
     */
    public MusicPlayer(boolean withoutMusicThread) {
        if (withoutMusicThread) {
            try {
                //初始化MediaPlayer
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                //设置播放监听
                //缓存监听
                mediaPlayer.setOnBufferingUpdateListener(this);
                //加载完准备播放监听
                mediaPlayer.setOnPreparedListener(this);
                //播放完毕监听
                mediaPlayer.setOnCompletionListener(this);


                mediaPlayerBg = new MediaPlayer();
                mediaPlayerBg.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerBg.setOnBufferingUpdateListener(this);
                mediaPlayerBg.setOnPreparedListener(this);
                mediaPlayerBg.setOnCompletionListener(this);

                MEDIA_PLAYER_MODE = 1;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }
        } else {
            //创建音乐的HandlerThread与Handler。
            try {
                handler = new Handler(Looper.getMainLooper());
                createHandlerThreadIfNeed();
                createHandlerIfNeed();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here returns before MEDIA_PLAYER_MODE is set to 1.
                return;
            }
        }
        MEDIA_PLAYER_MODE = 1;
    }

    /**
     * 这个是懒汉方式中的判空语句块，也是这种方式中需要考虑的地方
     * Handler运行在音乐的线程中。
     */
    private void createHandlerIfNeed() {
        if (playHandler == null) {
            // Bound to the music thread's Looper, so every case below runs in order on that one
            // thread and never overlaps another.
            playHandler = new Handler(playHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PLAY:
                            playCurrentUrl();
                            break;
                        case STOP:
                            stopAndReleasePlayers();
                            break;
                        case RELEASE:
                            releasePlayers();
                            break;
                        case PLAY_LOCAL:
                            playLocalMusic();
                            break;
                    }
                }
            };
        }
    }

    /**
     * 运行在音乐的线程中。
     */
    private void createHandlerThreadIfNeed() {
        if (playHandlerThread == null) {
            playHandlerThread = new HandlerThread(StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            // The thread must be started before createHandlerIfNeed asks for its Looper; getLooper
            // returns null for a thread that was never started.
            playHandlerThread.start();
        }
    }

    /**
     * 运行在音乐的线程中。
     * mediaPlayer的创建工作。
     */
    private void createPlayerIfNeed() {
        // Recreates players nulled by stopAndReleasePlayers or releasePlayers, so a PLAY after
        // STOP plays again.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            //设置播放监听
            //缓存监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            //加载完准备播放监听
            mediaPlayer.setOnPreparedListener(this);
            //播放完毕监听
            mediaPlayer.setOnCompletionListener(this);
        }

        if (mediaPlayerBg == null) {
            mediaPlayerBg = new MediaPlayer();
            //设置播放监听
            //缓存监听
            mediaPlayerBg.setOnBufferingUpdateListener(this);
            //加载完准备播放监听
            mediaPlayerBg.setOnPreparedListener(this);
            //播放完毕监听
            mediaPlayerBg.setOnCompletionListener(this);
        }
    }

    /**
     * Lazily builds the threaded player; the second null check inside the lock stops two racing
     * callers from each creating one.
     */
    public static MusicPlayer instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new MusicPlayer(false);
                }
            }
        }
        return mInstance;
    }

    /**
     * tipsInstance and bgInstance are separate objects, each with its own pair of MediaPlayers and
     * no music thread.
     */
    public static MusicPlayer tipsInstance() {
        if (mTipsPlayer == null) {
            synchronized (lock) {
                if (mTipsPlayer == null) {
                    mTipsPlayer = new MusicPlayer(true);
                }
            }
        }
        return mTipsPlayer;
    }

    public static MusicPlayer bgInstance() {
        if (mBGPlayer == null) {
            synchronized (lock) {
                if (mBGPlayer == null) {
                    mBGPlayer = new MusicPlayer(true);
                }
            }
        }
        return mBGPlayer;
    }


    /**
     * Loads the descriptor held in file into both players in turn and returns early when it is
     * null. Each player has its own try, so a failure on the main player still lets the background
     * one load.
     */
    private void playFileMusic() {
        try {
            new StringBuilder()
                    .append(StringFog.decrypt(new byte[]{},
                            new byte[]{}))
                    .append(file == null);
            if (file == null) {
                return;
            }
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // Playback begins in onPrepared once this async prepare completes.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new StringBuilder()
                    .append(StringFog.decrypt(new byte[]{},
                            new byte[]{}))
                    .append(file == null);
            if (file == null) {
                return;
            }
            mediaPlayerBg.stop();
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayerBg.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运行在音乐线程中。
     * 播放本地文件音乐。
     */
    private void playLocalMusic() {
        createPlayerIfNeed();
        playFileMusic();
    }

    /**
     * 运行在音乐线程中。
     * 播放音乐的方法具体实现:
     * 1、找到url对应的音乐
     * 2、执行播放。
     */
    private void playCurrentUrl() {
        createPlayerIfNeed();
        // Reads mCurrentUrl when the message is handled, so if playUrl is called twice before the
        // thread runs, both PLAY messages play the later url.
        playUrlOnPlayers(mCurrentUrl);
    }

    /**
     * 运行在音乐线程中。
     */
    private void playUrlOnPlayers(String url) {
        // Both players get the same url, and each starts on its own in onPrepared.
        try {
            mediaPlayer.stop();//停止播放
            mediaPlayer.reset();//重置为初始状态
            //指定音频文件的路径
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //让mediaplayer对象准备
            mediaPlayer.prepareAsync();//prepare之后自动播放
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayerBg.stop();//停止播放
            mediaPlayerBg.reset();//重置为初始状态
            //指定音频文件的路径
            mediaPlayerBg.setDataSource(url);
            mediaPlayerBg.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //让mediaplayer对象准备
            mediaPlayerBg.prepareAsync();//prepare之后自动播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 运行在音乐线程中。
     */
    private void stopAndReleasePlayers() {
        // Listeners are cleared first so a pending prepare or completion cannot start playback or
        // queue another loop after the stop.
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            // stop() throws IllegalStateException in states such as idle; it is ignored so
            // release() still runs.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {

            }
            mediaPlayer.release();
        }
        // Nulling lets createPlayerIfNeed build new players on the next PLAY.
        mediaPlayer = null;

        if (mediaPlayerBg != null) {
            mediaPlayerBg.setOnPreparedListener(null);
            mediaPlayerBg.setOnCompletionListener(null);
            try {
                mediaPlayerBg.stop();
            } catch (IllegalStateException e) {

            }
            mediaPlayerBg.release();
        }
        mediaPlayerBg = null;
    }

    /**
     * 缓存更新的方法
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        new StringBuilder().append(bufferingProgress)
                .append(StringFog.decrypt(new byte[]{},
                        new byte[]{}));
    }

    /**
     * 音乐播放完毕的事件处理
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        new StringBuilder()
                .append(StringFog.decrypt(new byte[]{},
                        new byte[]{}))
                .append(MEDIA_PLAYER_MODE)
                .append(StringFog.decrypt(new byte[]{},
                        new byte[]{}))
                .append(isLooper);
        try {
            // After pause or stop, a completion that arrives does not restart anything.
            if (MEDIA_PLAYER_MODE == 5 || MEDIA_PLAYER_MODE == 6) {
                return;
            }

            // The main player loops by posting PLAY again through playUrl with the stored url. The
            // background player reloads the raw resource saved by playFromRawFileLooper.
            if (mp == mediaPlayer && isLooper) {
                playUrl(mCurrentUrl);
            }

            if (mp == mediaPlayerBg && isLooper) {
                playFromRawFileLooper(mContext, resourceId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 装载完毕回调
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // The parameter shadows the field, so whichever of the two players finished preparing
            // is the one started.
            mediaPlayer.start();
            MEDIA_PLAYER_MODE = 3;
        } catch (Exception e) {

        }

        StringFog.decrypt(new byte[]{},
                new byte[]{});
    }

    /**
     * 暂停音乐
     */
    public void pause() {
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        try {
            if (mediaPlayer == null) {
                return;
            }
            // Mode is set before pausing so onCompletion will not restart the track.
            MEDIA_PLAYER_MODE = 5;
            mediaPlayer.pause();
        } catch (Exception e) {
        }
    }

    /**
     * 暂停音乐
     */
    public void pauseBg() {
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        try {
            if (mediaPlayerBg == null) {
                return;
            }
            MEDIA_PLAYER_MODE = 5;
            mediaPlayerBg.pause();
        } catch (Exception e) {
        }
    }

    /**
     * 开始音乐
     */
    public void play() {
        try {
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            // Mode becomes 4 even when there is no player and nothing starts.
            MEDIA_PLAYER_MODE = 4;
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * 播放音乐
     *
     * @param url 路径
     */
    public void playUrl(String url) {
        try {
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            // Turns looping back on before the empty check, so even an empty url leaves isLooper
            // true.
            isLooper = true;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            mCurrentUrl = url;
            //发消息给音乐线程。就是讲音乐的播放放入了音乐线程中完成。
            playHandler.sendEmptyMessageDelayed(PLAY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     *
     * @param url 音频文件描述符
     */
    public void playUrl(AssetFileDescriptor url, boolean looper) {
        try {
            new StringBuilder()
                    .append(StringFog.decrypt(new byte[]{},
                            new byte[]{}))
                    .append(looper);
            if (url == null) {
                return;
            }
            // This prepares the main player directly on the caller's thread and does not create
            // it. isLooper only decides whether onCompletion replays mCurrentUrl; this descriptor
            // itself is not replayed.
            isLooper = looper;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url.getFileDescriptor(), url.getStartOffset(), url.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     *
     * @param url 音频文件描述符
     */
    public void playUrlBg(AssetFileDescriptor url, boolean looper) {
        try {
            new StringBuilder()
                    .append(StringFog.decrypt(new byte[]{},
                            new byte[]{}))
                    .append(looper);
            if (url == null) {
                return;
            }
            // For the background player, looping in onCompletion reopens the resource from
            // mContext and resourceId, which only playFromRawFileLooper sets.
            isLooper = looper;
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(url.getFileDescriptor(), url.getStartOffset(), url.getLength());
            mediaPlayerBg.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放raw音乐
     */
    public void playFromRawFile(Context context, int res) {
        try {
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(res);
            playUrl(fileDescriptor, false);
            try {
                // The descriptor is closed after setDataSource and prepareAsync were issued;
                // MediaPlayer lets the caller close it once setDataSource returns.
                fileDescriptor.close();
            } catch (IOException e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playFromRawFileLooper(Context context, int res) {
        // Saved so onCompletion can reopen the same resource for the next loop.
        mContext = context;
        resourceId = res;
        try {
            AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(res);
            playUrlBg(fileDescriptor, true);
            try {
                fileDescriptor.close();
            } catch (IOException e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放assets音乐
     */
    public void playFromRawPath(Context context, String path) {
        try {
            // openFd works only for assets stored uncompressed in the package; otherwise the
            // exception is caught and printed.
            AssetFileDescriptor fileDescriptor = context.getResources().getAssets().openFd(path);
            playUrl(fileDescriptor, false);
            try {
                fileDescriptor.close();
            } catch (IOException e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止音乐
     */
    public void stop() {
        try {
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            // Mode 6 is set at once, before the music thread handles STOP, so a completion in
            // between does not restart playback.
            MEDIA_PLAYER_MODE = 6;
            //发消息给音乐线程。就是讲音乐的停止放入了音乐线程中完成。
            playHandler.sendEmptyMessage(STOP);
        } catch (Exception e) {
        }
    }

    /**
     * 运行在音乐线程中
     */
    public void releasePlayers() {
        // Public so that release() can call it directly on the caller's thread when there is no
        // music thread; for instance() it runs on that thread through RELEASE.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                MEDIA_PLAYER_MODE = 0;
                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception e) {

            }
        }
        mediaPlayer = null;

        if (mediaPlayerBg != null) {
            try {
                mediaPlayerBg.stop();
                mediaPlayerBg.release();
                MEDIA_PLAYER_MODE = 0;
                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception e) {

            }
        }
        mediaPlayerBg = null;
        if (handler != null) {
            // Clears anything queued on the main-thread handler; playHandler's own queue is left
            // as it is.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /*
     * 销毁音乐的时候调用
     */
    public void release() {
        StringFog.decrypt(new byte[]{},
                new byte[]{});
        //当时销毁放入一个消息给音乐线程。就是放入了音乐线程中完成。没有音乐线程的实例（tipsInstance、bgInstance）就地释放。
        try {
            // The music thread is not quit here, so instance() keeps its thread after release, and
            // a later PLAY recreates players through createPlayerIfNeed.
            if (playHandler != null) {
                playHandler.sendEmptyMessage(RELEASE);
            } else {
                releasePlayers();
            }
        } catch (Exception e) {

        }
    }

}
