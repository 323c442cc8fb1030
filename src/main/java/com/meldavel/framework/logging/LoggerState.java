/*
 * Holds the mutable state that FileLogger shares between calling threads and its worker: level,
 * worker thread, current file name, oldest and latest log times, and pending records.
 */
package com.meldavel.framework.logging;

import java.util.ArrayList;
import java.util.List;

public class LoggerState {
	/** 日志路径　*/
	private String logDir="/log/";
	
	/** 日志级别　*/
	private int level=0;
   
	
	/** 输出工作线程 */
    private Thread worker;
		
	/** 最老日志文件 */
	private volatile long oldestLogTime;
	
	/** 最新日志文件 */
	private volatile long latestLogTime;
			
	/** 当前写入的日志 */
	private volatile String currentFile="";
	
    /** 待输出的日志列表 */
	private  List<LogRecord> logs=new ArrayList<LogRecord>();
   
	

	public int getLevel() {
		return level;
	}

	
	public void setLevel(int level) {
		this.level = level;
	}
	

	public String getLogDir() {
		return logDir;
	}
   
	public String getCurrentFile() {
		return currentFile;
	}

	public void setCurrentFile(String currentFile) {
		this.currentFile = currentFile;
	}

	public long getOldestLogTime() {
		return oldestLogTime;
	}

	public void setOldestLogTime(long oldestLogTime) {
		this.oldestLogTime = oldestLogTime;
	}

	public long getLatestLogTime() {
		return latestLogTime;
	}

	public void setLatestLogTime(long latestLogTime) {
		this.latestLogTime = latestLogTime;
	}

	/**
	 * Returns the field itself; FileLogger adds to, reads and clears it only while holding
	 * bufferLock.
	 */
	public List<LogRecord> getLogs() {
		return logs;
	}

	public Thread getWorker() {
		return worker;
	}

	public void setWorker(Thread worker) {
		this.worker = worker;
	}

	
    
}
