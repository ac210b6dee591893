/*
 * Builds SQL text for per-log tables whose queries use the id, time and data columns, and passes
 * it to the SqliteHelper obtained for the given path. Deletions go oldest-first by id, and reads
 * return the data column as strings. The constructor must run before init; init creates the
 * database, and initTable creates a named table.
 */
package com.pelvara.SDK;

import android.content.Context;

import com.pelvara.util.SqliteHelper;

import java.util.List;

//sqlite 操作
public class ConnectDB {

    public SqliteHelper sqliteHelper;
    public String baseUrl = "";

    public ConnectDB(String path, Context context) {
        sqliteHelper = SqliteHelper.getInstance(path, context);
        this.baseUrl = path;
    }

    public void Closetable() {
        sqliteHelper.close();
    }

    public void batch(String tbName,String keys[],String values[][]) throws Exception{
        if(values == null){
            throw new Exception("data is null");
        }
        // The column count is checked against the first row only; the loop below then reads
        // keys.length cells from every row.
        if(keys.length != values[0].length){
            throw new Exception("key size not suitable for data");
        }
        StringBuffer keyBuffer = new StringBuffer("(");
        StringBuffer valuesBuffer = new StringBuffer();
        for(String key:keys){
            keyBuffer.append(key).append(",");
        }
        keyBuffer.deleteCharAt(keyBuffer.length()-1).append(")");

        //assemble Values String, quotes inside values are doubled for sql
        for(int i=0;i<values.length;i++){
            valuesBuffer.append("(");
            for(int j=0;j<keys.length;j++){
                valuesBuffer.append("\'"+String.valueOf(values[i][j]).replace("'", "''")+"\'").append(",");
            }
            valuesBuffer.deleteCharAt(valuesBuffer.length()-1);
            valuesBuffer.append(")").append(",");
        }
        // This removes the comma after the last row group.
        valuesBuffer.deleteCharAt(valuesBuffer.length()-1);
        String sql = "insert into "+tbName+keyBuffer+" values "+valuesBuffer;
        sqliteHelper.execSQL(sql);
    }

    public int deleteRows(String tbName,int length){
        // This deletes the length rows with the lowest ids. The count returned is length when the
        // helper reports success, otherwise 0.
        String sql="delete from " + tbName + " where id in (select id from " + tbName + " order by id limit "+length+") ;";
        int deleteData = 0;
        if(sqliteHelper.delete(sql)) {
            deleteData = length;
        }
        return deleteData;
    }

    public void deleteTable(String tbName,long time){
        // Removes rows whose time is below the given value, which is inserted as a quoted literal.
        String sql="delete from "+tbName+" where time < '"+time+"' ;";
        sqliteHelper.delete(sql);
    }

    public void deleteTableAllData(String tbName){
        String sql="delete from "+tbName+" ;";
        sqliteHelper.delete(sql);
    }

    public boolean exist(String tableName) {
        return sqliteHelper.exits(tableName);
    }

    public List<String> getAllRows(String tbName, long time) {
        // Returns the data column of rows older than the given time, without removing them.
        String sql = "select data from " + tbName + " where time < '" + time + "';";
        return sqliteHelper.execQuery("data", sql);
    }

    public List<String>  getExNames(){
        // sqlite_master lists every schema object, so indexes, views and triggers appear here as
        // well as tables.
        return sqliteHelper.execQuery("name", "SELECT name FROM sqlite_master;");
    }

    //first row of table
    public long getFirstRow(String tableName){
        String sql = "select time from "+tableName+" limit 1 ;";
        return sqliteHelper.getParamIn(sql);
    }

    public String getLastRow(String tbName){
        // Returns the data of the row with the highest id, the most recently inserted.
        String sql = "select data from " + tbName + " where id = (Select MAX(id) from " +tbName+")";
        return sqliteHelper.getParamStr(sql);
    }

    public List<String> getRows(String tbName){
        String sql = "select data from "+tbName+" ;";
        return sqliteHelper.execQuery("data", sql);
    }

    public long getSize(){
        long size = 0;
        // A failure is printed and reported as size 0.
        try{
            size = sqliteHelper.getDatabaseSize();
        } catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    public int halfTable(String tbName) {
        // Integer division: for example, 7 records give 3 deleted from the oldest end.
        int recordNum = tableCount(tbName);
        int length = recordNum/2;
        return deleteRows(tbName,length);
    }

    //create dataBase
    public boolean init(){
        boolean bresult = false;
        // Returns false without touching the database when no helper was obtained.
        if(sqliteHelper != null) {
            bresult = sqliteHelper.init();
        }
        return bresult;
    }

    public boolean initTable(String tbName) throws Exception{
        return sqliteHelper.createTB(tbName);
    }

    public boolean insert(String sql) {
        return sqliteHelper.insert(sql);
    }

    public int tableCount(String tableName) {
        String sql = "select count("+"id"+") from "+tableName;
        return sqliteHelper.getParamCount(sql);
    }
}
