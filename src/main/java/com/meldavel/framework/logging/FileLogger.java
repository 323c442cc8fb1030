/*
 * Buffers leveled log messages in memory and has one background thread append them in batches to a
 * date-named file under the app's log directory. run picks the file to continue and seeds the
 * oldest and latest log times from files already on disk, then starts the worker running flushLoop
 * until fini clears running and joins it. debug through fatal filter by the level in the shared
 * LoggerState and add records to its list under bufferLock. The worker takes the same lock to
 * write and clear that list. After more than thirty minutes since its last check, the worker
 * switches to a new file when the date changed and deletes files past the retention window.
 */
package com.meldavel.framework.logging;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.meldavel.framework.R;
import com.meldavel.framework.util.StorageUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.StringCodec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class FileLogger implements ILogger{
	
	/**
	 * Created eagerly, and the constructor is private, so every caller shares this one buffer and
	 * worker through getInstance.
	 */
	private static FileLogger instance=new FileLogger();
	
	/** 状态 */
	private LoggerState state=new LoggerState();
	
	/** 工作运行 */
	private volatile boolean running;
	
	/**
	 * Guards the pending record list between the logging methods and the worker, and guards the
	 * switch of the current file name during rotation.
	 */
	private ReentrantLock bufferLock = new ReentrantLock();
	
	/**
	 * Set by run and required before getLogPath or buildDeviceInfoHeader, which both read it.
	 */
	private Context context;

	private FileLogger(){}

	public static FileLogger getInstance() {
		return instance;
	}


	

	private final String datePattern="yyyy-MM-dd";
	private final String filePrefix="soar.log.";
	private final String fileSuffix=".log";
	/**
	 * Names are filePrefix + yyyy-MM-dd + fileSuffix, so the 9-character prefix puts the
	 * 10-character date at indexes 9 up to 19.
	 */
	private final int datePosStart=9;
	private final int datePosEnd=19;
	/**
	 * Minutes since latestLogTime after which the worker calls rotateLogFiles; retentionDays is
	 * the age in whole days beyond which files are deleted.
	 */
	private final int rotateMinutes=30;
	private final int retentionDays=7;
	
	
	
	
	
	
	@Override
	public boolean run(Context ctx) {
		// Uses the level stored in the app's logger_loglevel integer resource.
		return run(ctx, ctx.getResources().getInteger(R.integer.logger_loglevel));
	}
	/** 
	 * 启动输出程序
	 * 
	 * @return true:启动成功   false:启动失败
	 */  
	@Override
	public boolean run(Context ctx, int level) {
		this.context = ctx;
		if( level<0 && level>=5 ){return false;}
		state.setLevel(level);
		// Matching files already on disk decide which file to keep appending to and which dates
		// seed the rotation timers.
		List<String> list=listLogFiles();
		// Today's name is chosen and both timestamps are now; the file itself is created only by
		// the first write.
		if( list.size()==0){//没有日志文件
			Date now=new Date();
			state.setCurrentFile(filePrefix+ formatDate(now, datePattern) + fileSuffix);
			state.setOldestLogTime(now.getTime());
			state.setLatestLogTime(state.getOldestLogTime());
		}else
		if( list.size()==1){//上次只有一个日志
			state.setCurrentFile(list.get(0));
			// The date at indexes 9 to 19 of the only file serves as both the oldest and the
			// latest time.
			state.setOldestLogTime(DateUtil.parse(list.get(0).substring(9, 19), datePattern).getTime());
			state.setLatestLogTime(state.getOldestLogTime());
		}else
		if( list.size()>1){//上次有多个日志
		    restoreState(list);
		}
		// All file I/O happens on this worker; running is set before start so the loop condition
		// in flushLoop holds when it begins.
		Thread worker=new Thread(new Runnable(){
			@Override
			public void run() {
				flushLoop();
			}
		});
		state.setWorker(worker);
		running=true;
		worker.start();
		return true;
	}
	
	/**
	 * Returns the package name, or an empty string when the lookup throws.
	 */
	private String getPackageName(Context context)
	{
		String packageName="";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}
	
	private String getLogPath(){		
		//外部存储不可用时使用应用内部目录
		return StorageUtil.getDirectoryPath(context, getPackageName(context)+state.getLogDir());
	}
	
	/**
	 * Keeps only non-directory entries whose trimmed, lower-cased name starts with filePrefix and
	 * ends with fileSuffix; a missing or unreadable directory gives an empty list.
	 */
	private List<String> listLogFiles(){
		List<String> rlist=new ArrayList<String>();
		String logPath=getLogPath();
		File dpath = new File(logPath);
		//过滤名称
		 File[] files=dpath.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					if ((filename.trim().toLowerCase().endsWith(fileSuffix)) && filename.trim().toLowerCase().startsWith(filePrefix) ) {
						return true;
					}
					return false;
				}
			});
		 if(files!=null){
			 int len=files.length;
			 for(int i=0;i<len;i++ ){
				 if(  !files[i].isDirectory() ){
					 rlist.add(files[i].getName());
				 }
			 }			 
		 }
		return rlist;
	}
	/**
	 * One pass finds the indexes of the earliest and latest file dates, so logging resumes in the
	 * newest file. Comparisons are strict, so the first of several equal dates wins.
	 */
	private void restoreState(List<String> slist){		
		List<Long> tlist=new ArrayList<Long>();
		int len=slist.size();
		for(int i=0;i<len;i++){
		    Date d=DateUtil.parse(slist.get(i).substring(datePosStart, datePosEnd),datePattern);
		    tlist.add(d.getTime());		
		}		
		final int lenl=tlist.size();
		int tf=0;
		int tl=0;
		for(int j=0;j<lenl;j++ ){
		   if( tlist.get(tf)>tlist.get(j)){
			   tf=j;
		   }
		   if( tlist.get(tl)<tlist.get(j)){
			   tl=j;
		   }		   
		}
		state.setCurrentFile(slist.get(tl));
		state.setOldestLogTime(tlist.get(tf));
		state.setLatestLogTime(tlist.get(tl));
		tlist.clear();
	}
	/**
	 * Each pass checks rotation first. It then writes all buffered records as one string, or
	 * sleeps one second when the buffer is empty.
	 */
	private void flushLoop(){
		while (running) {
			Date now=new Date();
			// Whole minutes since the last rotation check; a negative value means the clock went
			// backward, and that also forces a check.
			long mininterval=(now.getTime()-state.getLatestLogTime()) / 1000 / 60; // 与最后一个日志的间隔
			if ((mininterval > rotateMinutes)||(mininterval < 0) ) {
                state.setLatestLogTime(now.getTime());
                //切换日志文件
                rotateLogFiles();
			}
			if( state.getLogs().size()>0 ){
				bufferLock.lock();
				try{
					// The size is read again under the lock, so records added after the outer
					// check are included in this batch.
					int rsize=state.getLogs().size();
					//按顺序构建输出串，避免日志相互交叉
					StringBuffer tmpMsg=new StringBuffer();
					// Each record becomes level, date and log lines, each ending in CRLF, followed
					// by a blank line.
					for(int i=0;i<rsize;i++){
						LogRecord record=state.getLogs().get(i);
						tmpMsg.append("level=");
						tmpMsg.append(record.getLevel());
						tmpMsg.append("\r\n");
						tmpMsg.append("date=");
						tmpMsg.append(record.getDate());
						tmpMsg.append("\r\n");
						tmpMsg.append("log=");
						tmpMsg.append(record.getMessage());
						tmpMsg.append("\r\n\r\n");															
					}
					boolean ret=writeToFile(getLogPath(), state.getCurrentFile(), tmpMsg.toString());
					// Records are cleared only after a successful write, so after a failed write
					// they are retried on the next pass together with newer ones.
					if(ret){
						state.getLogs().clear();//清理已经输出的日志
					}
				}finally{
					bufferLock.unlock();
				}
			}else{
			   try {
				   Thread.sleep(1000);
			   } catch (InterruptedException e) {
				   e.printStackTrace();
			   }
			}			
		}
	}

	/**
	 * Creates the directory and file when missing, and puts the device header before the first
	 * batch in a new file. Appends the text as UTF-8 and returns false on an IOException.
	 */
	private boolean writeToFile(String logPath,String logFile,String msg){
		boolean result=true;
		try{	
			File dpath = new File(logPath);
            	if(!dpath.exists())dpath.mkdirs();
               File tfile=new File(dpath, logFile);
               if(!tfile.exists()){
               	tfile.createNewFile();
               	//打印手机信息
				msg = buildDeviceInfoHeader() + msg;
               }
               OutputStream out=new FileOutputStream(tfile,true);
               byte[] res=StringCodec.toUtf8Bytes(msg);
               out.write(res);
               out.flush();
               out.close();
		}catch(IOException e){
			result=false;
			e.printStackTrace();
		}
		return result;		
	}
	
	/**
	 * Switches the current file name when today's date differs from the current file's date. If
	 * the stored oldest date is over retentionDays old, or in the future, it deletes expired files
	 * and recomputes the oldest remaining date.
	 */
	private void rotateLogFiles(){
		String strCurLogfile=DateUtil.format(new Date(), datePattern);
		String strCurOldLogFileDate = state.getCurrentFile().substring(datePosStart, datePosEnd);
		if( !strCurLogfile.equals(strCurOldLogFileDate) ){//是否需要切换新日志文件		
			//切换新文件
			bufferLock.lock();
			state.setCurrentFile(filePrefix+strCurLogfile+fileSuffix);
			bufferLock.unlock();
		}	
		//删除旧日志文件
		Date now=DateUtil.parse(strCurLogfile, datePattern);
		// Long division truncates to whole days before widening, so a difference of 7 days 23
		// hours gives 7 and is kept, while 8 exceeds retentionDays.
		double interval=(now.getTime()-state.getOldestLogTime())/1000/60/60/24;
		if( (interval>retentionDays ) || (interval<0)   ){
            String logPath=getLogPath();
            File   dpath= new File(logPath);
            File[] files= dpath.listFiles(new FilenameFilter() {
			      @Override
			      public boolean accept(File dir, String filename) {
				     if ((filename.trim().toLowerCase().endsWith(fileSuffix)) && filename.trim().toLowerCase().startsWith(filePrefix) ) {
					    return true;
				      }
				    return false;
			      }
		    });
			if(files!=null){
				int len=files.length;
				// Stays 0 when no file survives; oldestLogTime then becomes 0, so the next check
				// sees a huge interval and scans again.
				long nexttime=0;//下次最老日志记录
				for(int i=0;i<len;i++ ){
					if(  !files[i].isDirectory() ){
						   String strLogFileDate = files[i].getName().substring(datePosStart, datePosEnd);
						   long logTime=DateUtil.parse(strLogFileDate, datePattern).getTime();
						   double in=(now.getTime() - logTime) / 1000 / 60 / 60 / 24;
						   //删除过期的日志
	                       if( (in>retentionDays) || ( in<0 ) ){                    	  
	                    	   files[i].delete();
	                       }else{
	                    	   if( (nexttime==0) || (  nexttime>logTime ) ){
	                    		   nexttime=logTime; 
	                    	   }
	                       }						   
					}
				}
				state.setOldestLogTime(nexttime);
			}
		}		
	}
	
	
    /**
     * Builds a new SimpleDateFormat on each call, so no formatter is shared between caller threads
     * and the worker.
     */
    private String formatDate(Date date,String dp){
    	SimpleDateFormat sdf = new SimpleDateFormat( dp );
    	return sdf.format( date );
    }
	
	
    @Override
	public int getLevel() {
		return state.getLevel();
	}
    @Override
    public boolean setLevel(int level) {
		// Accepts 0 (debug) through 4 (fatal); any other value leaves the level unchanged and
		// returns false.
		if( level>=0 && level<5 ){
		   state.setLevel(level);
		   return true;
	    }
		return false;
	}
    @Override
	public void debug(String info) {
		if (info == null || info.length()<=0)return;
		if( state.getLevel()==0){
		   String logdatetime=formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
		   enqueue(0, info, logdatetime);
		}
	}
    @Override
	public void info(String info) {
		if (info == null || info.length()<=0)return;
		if( state.getLevel()<=1){
		   String logdatetime=formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
		   enqueue(1, info, logdatetime);
		}		
	}
    @Override
	public void warn(String info) {
		if (info == null || info.length()<=0)return;
		if( state.getLevel()<=2){
		   String logdatetime=formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
		   enqueue(2, info, logdatetime);
		}				
	}
    @Override
	public void error(String info) {
		if (info == null || info.length()<=0)return;
		if( state.getLevel()<=3){
		   String logdatetime=formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
		   enqueue(3, info, logdatetime);
		}
			
	}
    @Override
	public void fatal(String info) {
		if (info == null || info.length()<=0)return;
		if( state.getLevel()<=4){
		   String logdatetime=formatDate(new Date(),"yyyy-MM-dd HH:mm:ss");
		   enqueue(4, info, logdatetime);
		}		
	}

	/**
	 * Adds the record under bufferLock so it never interleaves with the worker's read-and-clear of
	 * the same list.
	 */
	private void enqueue(int level,String info,String day){
		if( level>=0 && level<5 ){
		   bufferLock.lock();
		    state.getLogs().add(new LogRecord(level,info,day));
		   bufferLock.unlock();
		   return;
		}	
    }
    
    @Override
	public boolean fini() {
		running=false;
		try {
			state.getWorker().join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		state.setWorker(null);
		return true;
	}
    /**
     * Builds the block written once at the top of each new log file: Wi-Fi MAC, device and
     * subscriber IDs, model, line number and current time, between start and end markers. A value
     * that is null, or whose lookup throws, is written as empty.
     */
    private String buildDeviceInfoHeader() {
		StringBuffer logLocalHead = new StringBuffer();
        logLocalHead.append("-----------------------------------start\r\n");
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String mac = "";
		WifiInfo  wInfo=wm.getConnectionInfo();
		if(null != wInfo){
			mac = wInfo.getMacAddress();
			if (mac == null)mac ="";
		}
		logLocalHead.append("mac_adress=" + mac + "\r\n");
		/// imsi
		TelephonyManager telMger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei=null,imsi=null;
		try{
			imei = telMger.getDeviceId();
		}catch(Exception ex){}
		if (imei == null)imei="";
		logLocalHead.append("imei_info=" + imei + "\r\n");
		try{
			imsi = telMger.getSubscriberId();
		}catch(Exception ex){}
		if (imsi == null)imsi="";
		logLocalHead.append("imsi_info=" + imsi + "\r\n");
		//phone type
		String castr=android.os.Build.MODEL;
		if(castr==null){
			castr="";
		}
		 logLocalHead.append("type_info="+castr+"\r\n");
		 //phone number
		 String numberStr=null;
		 try{
			numberStr = telMger.getLine1Number();
		 }catch(Exception ex){}
		 if(numberStr==null){
		   numberStr="";
		 }
		 logLocalHead.append("numer_info="+numberStr+"\r\n");
		 //time
		 logLocalHead.append("time_info=" +DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss")+ "\r\n");
		 logLocalHead.append("-----------------------------------end\r\n\r\n");
		 return logLocalHead.toString();
	}
}
