/*
 * Caches tab components in an SQLite table keyed by tab id and component id. Each row stores the
 * component as a JSON string, with a weight and the time it was written. saveComponent and insert
 * write rows, updating an existing pair or inserting a new one. getTabData reads a tab's rows
 * back, using getUpdateTime on a reference component as a lower time bound. Every method works on
 * the SQLiteDatabase passed in, so the caller must already have run CREATE_TABLE on it and is
 * responsible for opening and closing it.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;

import java.util.ArrayList;
import java.util.List;

public class ComponentStore {
    /**
     * The composite primary key allows one row per tab and component pair; weight orders results,
     * and update_time holds milliseconds from System.currentTimeMillis.
     */
    public static final String CREATE_TABLE = "create table if not exists "
            + "component"
            + '(' + "tab_id" + " text ," + "component_id" + " text," + "weight" + " integer," + "component_data" + " text,"
            + "update_time" + " integer,PRIMARY KEY(" + "tab_id" + "," + "component_id" + ")"
            + ");";
    /**
     * Placeholders bind in this order: tab id, maximum weight, minimum update time, component id
     * to exclude, row limit; results come highest weight first.
     */
    public static final String SELECT_DATA_LIST = "select " + "component_data" + " from "
            + "component" + " where " + "tab_id" + "=? and " + "weight" + "<=? and  "
            + "update_time" + ">=?" + " and " + "component_id" + "!=?" + " order by " + "weight"
            + " desc limit ?;";
    public static final String SELECT_UPDATE_TIME = "select " + "update_time" + " from "
            + "component" + " where " + "tab_id" + "=?" + " and " + "component_id" + "=?;";
    public static final String SELECT_DATA = "select " + "component_data" + " from "
            + "component" + " where " + "tab_id" + "=?" + " and " + "component_id" + "=?;";
    public static final String WHERE_COMPONENT_ID = "component_id" + "=?";

    /**
     * Returns the update_time of the matching row, or 0 when the query throws, no row matches or
     * reading the column fails; a 0 lets the time filter in getTabData match rows of any write
     * time.
     */
    public final long getUpdateTime(String tabId, String formerId, SQLiteDatabase db) {
        long ans = 0;
        String[] selectionArgs = new String[]{tabId, formerId};
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SELECT_UPDATE_TIME, selectionArgs);
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog.i(t.getMessage());
            AppLog.i("error:::", selectionArgs);
            return 0;
        }
        if (cursor != null && cursor.moveToNext()) {
            try {
                ans = cursor.getLong(cursor.getColumnIndex("update_time"));
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return ans;

    }

    /**
     * Serializes the entity with JsonParser and stamps it with the current time, so a rewrite also
     * moves it forward for the time filter in getTabData. Returns true when the update changed at
     * least one row or the insert returned a row id above 0; insertWithOnConflict returns -1 on
     * failure.
     */
    public final boolean saveComponent(TabComponent.SimpleTabComponentEntity temp, String tabId, SQLiteDatabase db) {
        long ans = 0;
        ContentValues values = new ContentValues();
        values.put("tab_id", tabId + "");
        values.put("component_id", temp.getComponentId() + "");
        values.put("update_time", System.currentTimeMillis());
        values.put("weight", temp.getWeight());
        values.put("component_data", JsonParser.getGsonString(temp));
        // A row whose component_data is null counts as absent here, and the insert then replaces
        // it through CONFLICT_REPLACE on the primary key.
        if (hasComponent(tabId, temp.getComponentId() + "", db)) {
            ans = db.updateWithOnConflict("component", values, "tab_id" + "=? and " + WHERE_COMPONENT_ID, new String[]{tabId + "", temp.getComponentId() + ""}, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            ans = db.insertWithOnConflict("component", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return ans > 0;
    }


    /**
     * Reports whether the pair has a row with non-null component_data; a query error gives false.
     */
    public final boolean hasComponent(String tabId, String formerId, SQLiteDatabase db) {
        String str = null;
        String[] selectionArgs = new String[]{tabId, formerId};
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SELECT_DATA, selectionArgs);
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog.i(t.getMessage());
            AppLog.i("error:::", selectionArgs);
            return false;
        }
        if (cursor != null && cursor.moveToNext()) {
            try {
                str = cursor.getString(cursor.getColumnIndex("component_data"));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return str != null;
    }

    public void clean(SQLiteDatabase db) {
        db.execSQL(" delete   from  " + "component");

    }

    /**
     * Binds the tab id as an argument, so only that tab's rows are removed; clean removes the rows
     * of all tabs.
     */
    public void cleanTab(String tabID, SQLiteDatabase db) {
        String sqlString =  "delete from "
                + "component" + " where " + "tab_id" + "=?";
        AppLog.i("cleanTab：", sqlString);
        db.execSQL(sqlString, new Object[]{tabID});

    }

    /**
     * Example: with number 50 and page 10, returns at most 10 of the tab's rows with weight at
     * most 50, written no earlier than formerId's row and excluding formerId itself, highest
     * weight first. Blank or unparsable JSON rows are skipped, so the list can be shorter than the
     * limit.
     */
    public ArrayList<TabComponent.SimpleTabComponentEntity> getTabData(String tabId, String formerId, int number, int page, SQLiteDatabase db) {
        ArrayList<TabComponent.SimpleTabComponentEntity> tempList = new ArrayList<TabComponent.SimpleTabComponentEntity>();
        long updateTime = getUpdateTime(tabId, formerId, db);
        String[] selectionArgs = new String[]{tabId, String.valueOf(number), String.valueOf(updateTime), formerId, String.valueOf(page)};
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(SELECT_DATA_LIST, selectionArgs);
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog.i(t.getMessage());
            return tempList;
        }
        while (cursor != null) {
            if (!cursor.moveToNext()) {
                break;
            }
            String temp = cursor.getString(cursor.getColumnIndex("component_data"));
            if (!TextUtils.isEmpty(temp)) {
                TabComponent.SimpleTabComponentEntity theComponent = GsonHolder.getJsonObject(temp, TabComponent.SimpleTabComponentEntity.class);
                if (theComponent != null) {
                    tempList.add(theComponent);
                    Logger4.d("database: tabid = " + tabId + "getComponent " + theComponent.getComponentName());
                }

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return tempList;

    }

    /**
     * Saves each entity in list order under one tab; a failed save is only logged, not thrown or
     * returned.
     */
    public void insert(List<TabComponent.SimpleTabComponentEntity> componentList, String tabId, SQLiteDatabase db) {
        for (int i = 0; i < componentList.size(); i++) {
            boolean theBoolean = saveComponent(componentList.get(i), tabId, db);
            Logger4.d("database: tabid = " + tabId + "insert" + " component " + componentList.get(i).getComponentName() + " result = " + theBoolean);
        }
    }

}
