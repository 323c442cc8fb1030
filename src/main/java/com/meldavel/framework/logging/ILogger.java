/*
 * Defines the logging contract: start with run, optionally with a level, log through debug, info,
 * warn, error and fatal, and stop with fini.
 */
package com.meldavel.framework.logging;

import android.content.Context;

/**
 * In this package's implementation, levels 0 through 4 map to debug through fatal, and messages at
 * or above the set level are kept.
 */
public interface ILogger {
        /** 
         * 启动输出程序
         * 
         * @return true:启动成功   false:启动失败
         */  
        public boolean run(Context context);
        
        /**
         * 启动加上日志级别
         */
        boolean run(Context context, int level);
        
        /** 
         * 结束输出程序
         *  
         * logger.fini();
         */  
        public boolean fini();
        
        /**
         * 获取当前日志等级
         */
        public int getLevel();
        
        /**
         * 设置日志级别
         */
        public boolean setLevel(int level);
       
        /**
         * 调试日志
         */
        public void debug(String log);
        
        /**
         * 信息日志
         */
        public void info(String log);
        
        /**
         * 警告日志
         */
        public void warn(String log);
        
        /**
         * 错误日志
         */
        public void error(String log);
        
        /**
         * 致命错误日志
         */
        public void fatal(String log);
   
}
