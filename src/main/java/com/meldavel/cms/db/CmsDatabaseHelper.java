/*
 * Creates and rebuilds the local SQLite schema for the message, contact, hospital, doctor,
 * gravida, user, upgrade and monitor-data tables. Android calls onCreate when the database file is
 * first created, and onUpgrade when the stored version is lower than the one given in the
 * constructor. onUpgrade drops all eight tables, recreates them through onCreate and then clears
 * the saved login flag. Any version bump therefore discards every locally stored row and signs the
 * user out.
 */
package com.meldavel.cms.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldavel.account.LoginPrefs;

public class CmsDatabaseHelper extends SQLiteOpenHelper {

	public CmsDatabaseHelper(Context context) {
		// The version comes from CmsConstants.dbVersion, so raising that value makes the next open
		// run onUpgrade.
		super(context, "cms.db", null, CmsConstants.dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createMessageContactTable(db);
		createMessageTable(db);
		createHospitalTable(db);
		createDoctorTable(db);
		createGravidaTable(db);
		createUserInfoTable(db);
		createUpgradeTable(db);
		createMonitorDataTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// No table declares a foreign key, so the drop order does not matter and IF EXISTS
		// tolerates tables that were never created.
		db.execSQL("DROP TABLE IF EXISTS MessageContact");
		db.execSQL("DROP TABLE IF EXISTS Message");
		db.execSQL("DROP TABLE IF EXISTS Hospital");
		db.execSQL("DROP TABLE IF EXISTS Doctor");
		db.execSQL("DROP TABLE IF EXISTS Gravida");
		db.execSQL("DROP TABLE IF EXISTS UserInfo");
		db.execSQL("DROP TABLE IF EXISTS Upgrade");
		db.execSQL("DROP TABLE IF EXISTS MonitorData");

		// Recreating through onCreate keeps an upgraded schema identical to a fresh install.
		onCreate(db);

		// 清除登陆状态
		LoginPrefs.setLoggedIn(false);
	}

	private void createUpgradeTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Upgrade(identity INTEGER);");
	}

	private void createUserInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE UserInfo(id INTEGER PRIMARY KEY,name TEXT,result INTEGER,token TEXT,mobilePhone TEXT,password TEXT,logintime INTEGER,account TEXT,userType INTEGER,nickName TEXT,headPortrait TEXT);");
	}

	private void createGravidaTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Gravida(GravidaId INTEGER PRIMARY KEY,GravidaName TEXT,GravidaDueDate TEXT,GravidaState TEXT,GravidaLetter TEXT,GravidaNum INTEGER);");
	}

	private void createDoctorTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Doctor(DoctorId INTEGER PRIMARY KEY,DoctorName TEXT,HospitalId INTEGER);");
	}

	private void createHospitalTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Hospital(HospitalId INTEGER PRIMARY KEY,HospitalName TEXT);");
	}

	private void createMessageTable(SQLiteDatabase db) {
		// Message has no primary key, so the schema itself allows duplicate MessageId values;
		// MessageDao.messageExists filters them by owner and id before inserting.
		db.execSQL("CREATE TABLE Message(MessageId TEXT,MessageType INTEGER,Content TEXT,SendTime INTEGER,FromUserId INTEGER,FromUserType INTEGER,ToUserId INTEGER,ToUserType INTEGER,OwnUserId INTEGER,OwnUserType INTEGER,AddTime INTEGER,ExtraDataType INTEGER,ExtraData TEXT,ReadState TEXT);");
	}

	private void createMessageContactTable(SQLiteDatabase db) {
		// MessageContact has no primary key or unique constraint, so every successful
		// ContactDao.saveContacts call appends new rows even for contacts already stored.
		db.execSQL("CREATE TABLE MessageContact(UserId INTEGER,UserType INTEGER,UserName TEXT,HeadPortrait TEXT,SendState TEXT,Intro TEXT,HasNew TEXT,LastModifyTime TEXT,OwnUserId INTEGER,OwnUserType INTEGER);");
	}

	private void createMonitorDataTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE MonitorData(monitorDataId INTEGER PRIMARY KEY,monitorDate TEXT,timeLong INTEGER,grade INTEGER,fileName TEXT,handleDate TEXT,handleState TEXT,hiddenState TEXT,dutyState TEXT,monitorDataState TEXT,gravidaId INTEGER,gravidaName TEXT,gravidaState INTEGER,dueDate TEXT,hospitalName TEXT);");
	}

}
