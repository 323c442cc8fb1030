/*
 * Stores, lists and deletes rows of the Hospital table through the shared DatabaseManager. Each
 * public method opens the database through the manager and asks the manager to begin a
 * transaction. In finally it ends any open transaction and closes the database through the
 * manager, so the open and close stay paired even on failure. saveHospitals skips ids already
 * stored, checking with hospitalExists on the same handle; queryHospitals returns every row, and
 * clearHospitals removes them all.
 */
package com.meldavel.cms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldavel.cms.entity.Hospital;
import com.meldavel.framework.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class HospitalDao {

    /**
     * result is overwritten by each insert, so it holds the outcome of the last insert attempted.
     * With three new hospitals whose inserts succeed, succeed and fail, it returns false and the
     * batch is rolled back. If all hospitals already exist, no insert runs and it returns false.
     */
    public boolean saveHospitals(List<Hospital> hospitals){
        boolean result = false;
        SQLiteDatabase database = null;
        try{
            database = DatabaseManager.getInstance().openDatabase();
            if(database!=null && database.isOpen()){
                DatabaseManager.getInstance().beginTransaction();
                for(int i = 0;i<hospitals.size();i++){
                    Hospital hospital = hospitals.get(i);
                    boolean tmp = hospitalExists(database, hospital.getId());
                    if(!(tmp)) {
                        ContentValues values = new ContentValues();
                        values.put("HospitalId", hospital.getId());
                        values.put("HospitalName", hospital.getName());
                        long temp = database.insert("Hospital", null, values);
                        if (temp > 0)
                            result = true;
                        else
                            result = false;
                    }
                }
                // Commits only when the last insert succeeded; otherwise endTransaction in finally
                // discards every row inserted in this call.
                if(result) database.setTransactionSuccessful();
            }
        }catch (Exception e){
            // any failure reports the save as unsuccessful
            result = false;
        }finally {
            if(database!=null && database.isOpen()){
                // Ends the transaction before the manager closes the database, and only if one is
                // open.
                if(database.inTransaction()) database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;
    }

    /**
     * Returns null when the database could not be opened, an empty list for an empty table, and on
     * an exception the rows read so far.
     */
    public List<Hospital> queryHospitals(){
        List<Hospital> list = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try{
            database = DatabaseManager.getInstance().openDatabase();
            if(database!=null && database.isOpen()){
                DatabaseManager.getInstance().beginTransaction();
                list = new ArrayList<Hospital>();
                // All columns are fetched; only HospitalId and HospitalName are read from each
                // row.
                cursor = database.query("Hospital",null,null,null,null,null,null);
                while(cursor.moveToNext()){
                    int hid = cursor.getInt(cursor.getColumnIndex("HospitalId"));
                    String name = cursor.getString(cursor.getColumnIndex("HospitalName"));
                    Hospital hospital = new Hospital(hid, name);
                    list.add(hospital);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor!=null && !cursor.isClosed()) cursor.close();
            if(database!=null && database.isOpen()){
                if(database.inTransaction()) database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return list;
    }

    /**
     * True only when a matching row exists and its HospitalId is above 0, so an id of 0 or less
     * always reads as absent. The caller's database handle is left open.
     */
    private boolean hospitalExists(SQLiteDatabase database,int hospitalId){
        Cursor cursor = null;
        boolean result = false;
        if(database!=null){
            cursor = database.query("Hospital", new String[]{
                    "HospitalId"
            }, "HospitalId=?", new String[]{String.valueOf(hospitalId)}, null,null,null);
            if(cursor.moveToNext()){
                int hid = cursor.getInt(cursor.getColumnIndex("HospitalId"));
                if(hid>0) result = true;
            }
            if (cursor != null && !cursor.isClosed()) { cursor.close(); }
        }
        return result;
    }

    /**
     * Deletes every row and commits only when at least one was removed: five rows returns true,
     * while an empty table returns false and commits nothing.
     */
    public boolean clearHospitals(){
        boolean result = false;
        SQLiteDatabase database = null;
        try{
            database = DatabaseManager.getInstance().openDatabase();
            if(database!=null && database.isOpen()){
                DatabaseManager.getInstance().beginTransaction();
                int rows = database.delete("Hospital", null, null);
                if(rows>0) result = true;
                if(result) database.setTransactionSuccessful();

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(database!=null && database.isOpen()){
                if(database.inTransaction()) database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;
    }

}
