package com.meldavel.framework.view;

import android.os.Bundle;
import android.os.Message;

/**
 * 自定义activity完成跳转逻辑
 **/
public interface IMyActivityGroup {
    // 跳转
    public void forward(Class<?> forwardToClass, Bundle bundle);
    // 后退
    public void back();
    // 返回主界面
    public void backMain(Class<?> mainToClass);
    // 接收来自子activity的消息
    public void receiveChildActivityMessage(Message pasMsg);
}
