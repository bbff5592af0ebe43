package com.lm.sdk.utils;

import android.content.Intent;

import com.lm.sdk.android.dfu.DfuBaseService;

/**
 * DFU 升级服务：把每个阶段和进度以广播 "com.smart.bing.RECEIVER"（int 附加 "progress"）发给 OtaApi。
 * progress：-1 连接中，-2 启动中，-3 进入 DFU 模式，-4 校验中，-5 断开中，-6 完成，-7 出错；0..100 发送进度。
 */
public class DfuService extends DfuBaseService {

    public static final String ACTION_PROGRESS = "com.smart.bing.RECEIVER";

    @Override
    protected void onProgressUpdate(int progress) {
        sendBroadcast(new Intent(ACTION_PROGRESS).putExtra("progress", progress));
    }
}
