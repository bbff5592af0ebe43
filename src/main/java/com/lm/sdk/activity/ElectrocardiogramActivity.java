package com.lm.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lm.sdk.LmAPI;
import com.lm.sdk.R;
import com.lm.sdk.inter.IECGListener;
import com.lm.sdk.utils.DataCovertUtils;

import java.util.Arrays;

/**
 * 心电测量界面：打开时开始测量，显示收到的心电数据帧数和最新一帧的采样，离开时结束测量。
 */
public class ElectrocardiogramActivity extends Activity {

    private TextView tvCount;
    private TextView tvSamples;
    private int frameCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electrocardiogram);
        tvCount = findViewById(R.id.tv_ecg_count);
        tvSamples = findViewById(R.id.tv_ecg_samples);
        tvCount.setText(getString(R.string.ecg_frame_count, frameCount));
        LmAPI.STAR_ELEC(new IECGListener() {
            @Override
            public void resultData(final byte[] data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFrame(data);
                    }
                });
            }
        });
    }

    /**
     * 采样在帧的第 17 字节起，到末尾 2 字节前，每个采样 2 字节（小端，无符号）
     */
    private void showFrame(byte[] data) {
        frameCount++;
        int[] samples = data.length > 19
                ? DataCovertUtils.convertByteArrayToUShortArray(Arrays.copyOfRange(data, 17, data.length - 2))
                : new int[0];
        tvCount.setText(getString(R.string.ecg_frame_count, frameCount));
        tvSamples.setText(getString(R.string.ecg_samples, Arrays.toString(samples)));
    }

    @Override
    protected void onDestroy() {
        LmAPI.STOP_ELECTROCARDIOGRAM();
        super.onDestroy();
    }
}
