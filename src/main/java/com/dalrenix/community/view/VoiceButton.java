/*
 * Records from the microphone while the button is held. Touch down creates a timestamp-named AMR
 * file in VOICE_ROOT and starts a MediaRecorder writing to it. Touch up or cancel stops the
 * recorder, releases it and the stream, and reports whole seconds and the file path. The recorder,
 * stream, file and start time are shared through fields.
 */
package com.dalrenix.community.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.dalrenix.community.config.AppSetting;
import com.dalrenix.community.utils.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hold to record a voice note into VOICE_ROOT; releasing reports its length and file.
 */
public class VoiceButton extends Button {

    public interface OnRecordOkListener {
        void recordOk(int recordTime, String savePath);
    }

    private OnRecordOkListener mListener;
    private MediaRecorder mRecorder;
    private FileOutputStream mOutput;
    private File mFile;
    private long mStartTime;

    public VoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnRecordOkListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord();
                break;
        }
        return true;
    }

    private void startRecord() {
        // The file is named by the current epoch milliseconds, so each press gets a new file.
        mFile = new File(AppSetting.VOICE_ROOT, System.currentTimeMillis() + ".amr");
        try {
            mOutput = new FileOutputStream(mFile);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The recorder writes through the open stream's file descriptor, so mOutput must stay
            // open until release.
            mRecorder.setOutputFile(mOutput.getFD());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            AppLog.e(e, "can't record");
            // On any setup failure the partial recorder and stream are closed and the file is
            // removed. mRecorder ends up null, so the following stopRecord returns early.
            release();
            mFile.delete();
        }
    }

    private void stopRecord() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        // Elapsed time is truncated to whole seconds: 2.9 s reports 2, and a tap shorter than a
        // second reports 0.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        release();
        if (mListener != null) {
            mListener.recordOk(seconds, mFile.getPath());
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        try {
            if (mOutput != null) {
                mOutput.close();
            }
        } catch (IOException e) {
            AppLog.e(e, "can't close " + mFile);
        }
        // Nulling both fields lets release run again without effect, as it does on the failure
        // path.
        mOutput = null;
    }
}
