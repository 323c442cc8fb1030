package com.meldavel.storage;

// 当前查看的孕妇信息
public class GravidaInfo {
    /** 当前孕妇所在的医院id */
    public int hospitalId;
    /** 已登录用户，当前选定查看的孕妇id */
    public int gravidaId;
}
