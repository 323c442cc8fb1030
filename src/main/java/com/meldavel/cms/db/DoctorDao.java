/*
 * Stores and reads doctor rows in the Doctor table through the shared DatabaseManager. Each public
 * method opens the database through the manager and asks the manager to begin a transaction. In
 * finally it ends any open transaction and closes the database through the manager, so every open
 * is paired with a close even on failure. saveDoctors inserts only doctors whose id is not yet
 * stored, checking with doctorExists on the same handle, and queryDoctors reads back the doctors
 * of one hospital.
 */
package com.meldavel.cms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldavel.cms.entity.Doctor;
import com.meldavel.framework.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class DoctorDao {

    /**
     * id is stored as the HospitalId of every inserted row. result is overwritten by each insert,
     * so it holds the outcome of the last insert attempted: inserts succeed, fail, succeed gives
     * true. If every doctor already exists, no insert runs and result stays false. Exceptions are
     * printed and the current result is returned.
     */
    public boolean saveDoctors(List<Doctor> doctors, int id){
        boolean result = false;
        SQLiteDatabase database = null;
        try{
            database = DatabaseManager.getInstance().openDatabase();
            if(database!=null && database.isOpen()){
                DatabaseManager.getInstance().beginTransaction();
                for(Doctor doctor : doctors){
                    int doctorId = doctor.getId();
                    String name = doctor.getName();
                    boolean flag = doctorExists(database,doctorId);
                    if(!flag){
                        ContentValues values = new ContentValues();
                        values.put("DoctorId",doctorId);
                        values.put("HospitalId",id);
                        values.put("DoctorName",name);
                        long tmp = database.insert("Doctor",null,values);
                        if(tmp>0) result = true;
                        else result = false;
                    }
                }
                // Without setTransactionSuccessful, endTransaction in finally rolls back the rows
                // inserted in this call.
                if(result) database.setTransactionSuccessful();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(database!=null && database.isOpen()){
                // The inTransaction check keeps endTransaction from being called when no
                // transaction is open.
                if(database.inTransaction()) database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;
    }

    /**
     * Returns null when the database could not be opened, an empty list when the hospital has no
     * doctors, and on an exception the rows read so far. Each Doctor gets the hospitalId argument,
     * not a value read from the row.
     */
    public List<Doctor> queryDoctors(int hospitalId){
        Cursor cursor = null;
        SQLiteDatabase database = null;
        List<Doctor> list = null;
        try{
            database = DatabaseManager.getInstance().openDatabase();
            if(database!=null && database.isOpen()){
                DatabaseManager.getInstance().beginTransaction();
                list = new ArrayList<Doctor>();
                cursor = database.query("Doctor", new String[]{
                        "DoctorId", "DoctorName"
                }, "hospitalId = ?", new String[]{String.valueOf(hospitalId)}, null, null, null);
                while(cursor.moveToNext()){
                    int id = cursor.getInt(cursor.getColumnIndex("DoctorId"));
                    String name = cursor.getString(cursor.getColumnIndex("DoctorName"));
                    Doctor doctor = new Doctor(id,name,hospitalId);
                    list.add(doctor);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null){
                cursor.close();
            }
            if(database!=null && database.isOpen()){
                if(database.inTransaction()) database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return list;
    }

    /**
     * True only when a matching row exists and its DoctorId is above 0, so a stored id of 0 reads
     * as absent. The caller owns the database handle, which stays open here.
     */
    private boolean doctorExists(SQLiteDatabase database, int doctorId) {
        Cursor cursor = null;
        boolean result = false;
        if(database!=null){
            cursor = database.query("Doctor", new String[]{
                    "DoctorId"
            }, "DoctorId=?", new String[]{String.valueOf(doctorId)}, null,null,null);
            if(cursor.moveToNext()){
                int idIndex = cursor.getColumnIndex("DoctorId");
                int id = cursor.getInt(idIndex);
                if(id>0) result = true;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
