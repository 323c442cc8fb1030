/*
 * An unchecked AndroidRuntimeException that carries only a caller-supplied message.
 */
package com.meldavel.framework.util;

import android.util.AndroidRuntimeException;

/**
 * 父类方法未被调用异常
 */
public class SuperNotCalledException extends AndroidRuntimeException {
    public SuperNotCalledException(String msg) {
        super(msg);
    }
}
