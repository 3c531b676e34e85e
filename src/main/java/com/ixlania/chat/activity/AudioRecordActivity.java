/*
 * Records a voice introduction by press-and-hold, lets the user audition, discard or submit it,
 * then uploads the file and saves its URL on the server. Touching ivVoice starts AudioPlayer
 * recording and a progress animation; recordComplete checks the length and swaps the recorder for
 * the reset/confirm row. Confirming uploads the file through VoiceRecordManager, then
 * saveAudioIntroduce posts the URL and, on success, broadcasts it on EventBus. audioFilePath is
 * shared by every step: it holds the local recording, is deleted on reset, after upload and on
 * destroy, and after a saved upload is switched to the remote URL for playback.
 */
package com.ixlania.chat.activity;

import http.HttpClient;
import app.permission2.PermissionUtils;
import okhttp3.Call;

import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixlania.chat.binding.AudioRecordBinding;
import com.ixlania.chat.bean.pair.KeyCountPair;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.Triple;
import com.ixlania.chat.R;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.helper.CosUploader;
import com.ixlania.chat.helper.VoiceRecordManager;
import com.tencent.qcloud.tuikit.tuichat.component.AudioPlayer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioRecordActivity extends BaseActivity implements View.OnClickListener {
    private AudioRecordBinding binding;
    /**
     * Local recording path from AudioPlayer; once the server accepts the upload it is replaced by
     * the remote URL, which the play button then uses.
     */
    private String audioFilePath;
    /**
     * Permissions refused in the last request or settings prompt; a non-empty list blocks
     * recording on the next press.
     */
    private List<String> deniedPermissionList = new ArrayList<>();
    /**
     * Recording length divided by 1000 in recordComplete; sent as the count of the KeyCountPair
     * posted on approval.
     */
    private int audioDuration;
    //音频播放状态
    private boolean isAudioPlay = false;
    /**
     * Sent as the optType request parameter; replaced by the opType extra when the intent carries
     * one.
     */
    private String optType = "1";
    /**
     * Drives pbAudio from 0 to 100; configured and started in simulateProgress, paused when the
     * press ends.
     */
    private ValueAnimator animator = ValueAnimator.ofInt(0, 100);

    @Override
    protected View getContentView() {
        binding = AudioRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        if (getIntent().getExtras() != null) {
            optType = getIntent().getExtras().getString("opType", "1");
        }
        setTitle("我的语音介绍");
        initWaveView();
        binding.ivAudioPlay.setOnClickListener(this);
        binding.tvReset.setOnClickListener(this);
        binding.tvSure.setOnClickListener(this);
        binding.ivVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On API 23 and above, recording starts only if no permission was refused
                        // last time and RECORD_AUDIO is granted now; returning false hands the
                        // event back without starting a recording. Older versions skip the check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PermissionUtils.fromActivity(mContext)
                                    .permissions("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                    .onExplainRequestReason((permissionRationale, permissionNeedRequest) -> permissionRationale.showRequestReasonDialog(permissionNeedRequest, getString(R.string.tips_permission_must), getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel)))
                                    .onForwardToSettings((callback, permissionList) -> {
                                        deniedPermissionList = permissionList;
                                        callback.showForwardToSettingsDialog(permissionList, getString(R.string.tips_permission_setting), getString(R.string.tips_permission_ok), getString(R.string.tips_permission_cancel));
                                    })
                                    .request((isAllGranted, permissionGranted, permissionDenied) -> deniedPermissionList = permissionDenied);
                            if (!CollectionUtils.isEmpty(deniedPermissionList)) return false;
                            if (AudioRecordActivity.this.checkSelfPermission("android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) return false;
                        }
                        binding.ivVoice.setImageResource(0);
                        binding.voiceWaveView.start();
                        binding.tvAudio.setText(R.string.release_end_audio);
                        // The limit of 15 matches the 15000 ms cycle of the progress animation;
                        // the callback passes success or failure to recordComplete.
                        AudioPlayer.getInstance().startRecord(15, new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                recordComplete(success);
                            }
                        });
                        simulateProgress();
                        break;

                    // Lifting or cancelling restores the idle controls and stops recording;
                    // whether the take is kept is decided in recordComplete once AudioPlayer
                    // reports completion.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.ivVoice.setImageResource(R.drawable.ico_voice);
                        binding.voiceWaveView.stop();
                        binding.tvAudio.setText(R.string.press_start_audio);
                        AudioPlayer.getInstance().stopRecord();
                        binding.pbAudio.setVisibility(View.GONE);
                        animator.pause();
                        break;
                }
                return true;
            }

        });
    }

    /**
     * Animates pbAudio from 0 to 100 over 15000 ms, repeating without end, as a visual timer; it
     * is not tied to the recorder's real progress.
     */
    private void simulateProgress() {
        binding.pbAudio.setVisibility(View.VISIBLE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                binding.pbAudio.setProgress(animatedValue);
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(15000);
        animator.start();
    }

    /**
     * Builds the wave display from a header bar, thirteen body bars of varying heights and a
     * footer bar, with line width 8, spacing 7 and a duration of 600.
     */
    private void initWaveView() {
        binding.voiceWaveView.setLineWidth(8f);
        binding.voiceWaveView.setLineSpace(7f);
        binding.voiceWaveView.setDuration(600L);
        binding.voiceWaveView.addHeader(4);
        binding.voiceWaveView.addBody(14);
        binding.voiceWaveView.addBody(27);
        binding.voiceWaveView.addBody(17);
        binding.voiceWaveView.addBody(30);
        binding.voiceWaveView.addBody(40);
        binding.voiceWaveView.addBody(30);
        binding.voiceWaveView.addBody(24);
        binding.voiceWaveView.addBody(8);
        binding.voiceWaveView.addBody(40);
        binding.voiceWaveView.addBody(31);
        binding.voiceWaveView.addBody(14);
        binding.voiceWaveView.addBody(8);
        binding.voiceWaveView.addBody(14);
        binding.voiceWaveView.addFooter(2);
    }

    private void recordComplete(boolean success) {
        // A failed recording only shows a toast, leaving the recorder in place for another try.
        if (!success) {
            ToastUtils.showShort("录音失败，请重新录制");
            return;
        }
        // Integer division truncates: a duration of 5999 gives 5 and is rejected below, while 6000
        // gives 6 and is kept.
        audioDuration = AudioPlayer.getInstance().getDuration() / 1000;
        audioFilePath = AudioPlayer.getInstance().getPath();
        if (audioDuration < 6) {
            ToastUtils.showShort("录音录制失败，需录制至少6秒以上哦！");
            // A too-short take is deleted at once and the progress bar reset, so the next press
            // starts from empty.
            FileUtils.delete(audioFilePath);
            binding.pbAudio.setProgress(0);
            return;
        }
        audioFilePath = AudioPlayer.getInstance().getPath();
        // Hides the recorder, wave view and progress bar and shows llOperation with the reset and
        // confirm buttons; tvAudio now invites the user to audition.
        binding.ivVoice.setImageResource(R.drawable.ico_voice);
        binding.voiceWaveView.stop();
        binding.pbAudio.setVisibility(View.GONE);
        binding.voiceWaveView.setVisibility(View.INVISIBLE);
        binding.ivVoice.setVisibility(View.GONE);
        binding.llOperation.setVisibility(View.VISIBLE);
        binding.tvAudio.setText(R.string.click_audition);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_audio_play) {
            // The same button pauses when playing and otherwise starts playback of audioFilePath,
            // swapping icon and background each time.
            if (isAudioPlay) {
                isAudioPlay = false;
                binding.ivAudioPlay.setImageResource(R.drawable.ico_voice_play);
                binding.ivAudioPlay.setBackgroundResource(R.drawable.circle_line_pink);
                AudioPlayer.getInstance().pause();
            } else {
                isAudioPlay = true;
                binding.ivAudioPlay.setImageResource(R.drawable.ico_voice_stop);
                binding.ivAudioPlay.setBackgroundResource(R.drawable.circle_red);
                AudioPlayer.getInstance().startPlay(audioFilePath, new AudioPlayer.Callback() {
                    //停止播放回调
                    @Override
                    public void onCompletion(Boolean success) {
                        // Resets the button when playback ends so the next tap starts playback
                        // again.
                        isAudioPlay = false;
                        binding.ivAudioPlay.setImageResource(R.drawable.ico_voice_play);
                        binding.ivAudioPlay.setBackgroundResource(R.drawable.circle_line_pink);
                    }
                });
            }
        } else if (id == R.id.tv_reset) {
            // Discarding returns to the recorder view and deletes the local file.
            binding.voiceWaveView.setVisibility(View.VISIBLE);
            binding.llOperation.setVisibility(View.GONE);
            binding.ivVoice.setVisibility(View.VISIBLE);
            FileUtils.delete(audioFilePath);
        } else if (id == R.id.tv_sure) {
            // The loading dialog stays until the upload fails or the request in saveAudioIntroduce
            // answers.
            showLoadingDialog();
            VoiceRecordManager.getInstance().uploadFile(audioFilePath, "/introduce/", new CosUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(File localFile, String url) {
                    com.blankj.utilcode.util.LogUtils.d("语音介绍录音成功上传到腾讯云：" + url);
                    saveAudioIntroduce(url);
                    FileUtils.delete(audioFilePath);
                }

                @Override
                public void onUploadFail(File localFile) {
                    // A failed upload discards the recording and returns to the recorder, so the
                    // user must record again.
                    FileUtils.delete(audioFilePath);
                    binding.voiceWaveView.setVisibility(View.VISIBLE);
                    binding.llOperation.setVisibility(View.GONE);
                    binding.ivVoice.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Posts the uploaded URL with the user id, an idcardId of the user's t_id plus 10000 (t_id 123
     * gives 10123) and optType, all packed by ParamSigner into one param field.
     */
    private void saveAudioIntroduce(String audioUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId_2());
        params.put("idcardId", String.valueOf(AppManager.getInstance().getUserInfo().t_id + 10000));
        params.put("audioUrl", audioUrl);
        params.put("optType", optType);

        String param = ParamSigner.buildEncryptedParams(params);
        HttpClient.post().url("https://api.service.example/app/saveIntroduce.html")
                .addParams("param", param).build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        dismissLoadingDialog();
                        // No response, or any status other than 1, counts as rejection; the reset
                        // and confirm buttons stay visible.
                        if (response == null || response.m_istatus != 1) {
                            ToastUtils.showShort("录音审核不通过，请重新录制");
                            return;
                        }

                        KeyCountPair keyCountPair = new KeyCountPair();
                        keyCountPair.key = audioUrl;
                        keyCountPair.count = audioDuration;
                        // Hiding reset and confirm leaves only the play button on screen.
                        binding.tvReset.setVisibility(View.INVISIBLE);
                        binding.tvSure.setVisibility(View.INVISIBLE);

                        // Playback from here on uses the remote URL.
                        audioFilePath = audioUrl;
                        binding.tvAudio.setText(getString(R.string.approved)+ getString(R.string.click_audition));
                        //通知录音审核通过
                        EventBus.getDefault().post(new Triple(1002, AudioRecordActivity.class, keyCountPair));
                    }
                })
        ;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground, and the flag is cleared so the
        // next tap starts afresh.
        if (isAudioPlay) {
            isAudioPlay = false;
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes whatever audioFilePath holds when it is non-empty; after approval that is the
        // remote URL rather than a local file.
        if (!StringUtils.isEmpty(audioFilePath)) {
            FileUtils.delete(audioFilePath);//删除录音文件
        }
    }
}
