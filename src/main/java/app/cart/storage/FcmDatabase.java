/*
 * Keeps push-message categories and their messages in two SQLite tables, message_Category and
 * message_Description, which onCreate creates and which are rebuilt empty whenever the stored
 * version differs from 3. Each public method opens the database through getWritableDatabase, runs
 * one query or write, and closes it again, so the calls need no set-up order. insertDescription
 * stores a new message with read_status 'N'. updateDescription and markCategoryAsRead set it to
 * 'Y', and the count methods read that flag. The two read methods fill and return the list fields,
 * so a later call clears the list that an earlier caller received.
 */
package app.cart.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.common.AppUtils;

import com.ralbevan.model.fcm.FCMCategoryModel;
import com.ralbevan.model.fcm.FCMDescriptionModel;

import java.util.ArrayList;

/**
 * Local SQLite storage for FCM message categories and their descriptions.
 *
 * <p>Categories
 * are the parent rows for descriptions.</p>
 */
public class FcmDatabase extends SQLiteOpenHelper {

    /**
     * Log tag for failures inside getAllCategories.
     */
    private static final String PUBLIC_TAG = "all_GCMCategory";
    /**
     * Log tag for failures inside getDescriptionsByCategory.
     */
    private static final String PUBLIC_TAG2 = "all_FCMDescription";

    /**
     * Reused result list for getAllCategories: the same instance is cleared, refilled and handed
     * back on every call.
     */
    public ArrayList<FCMCategoryModel> fcmcategoryModels = new ArrayList<>();

    /**
     * Reused result list for getDescriptionsByCategory, shared the same way, so markCategoryAsRead
     * iterates this very object.
     */
    public ArrayList<FCMDescriptionModel> fcmDescriptionModels = new ArrayList<>();

    /**
     * Opens the database file "gcmManager" at schema version 3. Changing this number sends an
     * existing database through onUpgrade or onDowngrade, and both drop every stored row.
     */
    public FcmDatabase(Context context) {
        super(context, "gcmManager", null, 3);
    }

    // Getting All Local Categories.
    public ArrayList<FCMCategoryModel> getAllCategories() {
        // Any failure below is only logged, and the caller still gets the list with whatever rows
        // were read before the error, possibly none.
        try {
            fcmcategoryModels.clear();
            SQLiteDatabase db = this.getWritableDatabase();
            // Newest first: insertCategory and updateCategory both rewrite posted_on with
            // AppUtils.currentTimestamp, so a category that was just updated moves to the top.
            // Columns are read by index, which relies on the table order msg_catid,
            // msg_category_name set in onCreate.
            Cursor cursor = db.rawQuery("SELECT  * FROM message_Category Order by posted_on desc",null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FCMCategoryModel tableDataWrite = new FCMCategoryModel();
                    tableDataWrite.setCategoryId(cursor.getInt(0));
                    tableDataWrite.setCategoryName(cursor.getString(1));
                    fcmcategoryModels.add(tableDataWrite);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e(PUBLIC_TAG, ""+e);
        }
        return fcmcategoryModels;
    }


    // Getting All Local Descriptions.
    public ArrayList<FCMDescriptionModel> getDescriptionsByCategory(int categoryId) {
        try {
            fcmDescriptionModels.clear();
            SQLiteDatabase db = this.getWritableDatabase(); // Make Query
            // The order of this array decides the getInt and getString positions below.
            // read_status is not selected, so the returned models carry no read flag.
            String[]cols=new String[]
                    {
                            "msg_catid",
                            "msgid",
                            "msg_Title",
                            "msg_Description",
                            "msg_Image_Url",
                            "posted_on",
                    };
            // The ORDER BY clause is appended to the selection text because the orderBy argument
            // is null. The category id is bound to the single placeholder, so for categoryId 5 the
            // rows of category 5 come back with the highest msgid first.
            Cursor cursor = db.query("message_Description", cols,"msg_catid=? Order by msgid desc", new String[] {String.valueOf(categoryId)}, null, null, null,null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FCMDescriptionModel tableDataWrite = new FCMDescriptionModel();
                    tableDataWrite.setCategoryId(cursor.getInt(0));
                    tableDataWrite.setMessageId(cursor.getInt(1));
                    tableDataWrite.setTitle(cursor.getString(2));
                    tableDataWrite.setDescription(cursor.getString(3));
                    tableDataWrite.setImageUrl(cursor.getString(4));
                    tableDataWrite.setPostedOn(cursor.getString(5));
                    fcmDescriptionModels.add(tableDataWrite);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            Log.e(PUBLIC_TAG2, ""+e);
        }
        return fcmDescriptionModels;
    }



     // Getting Category Count
    public int getCategoryCount() {

        SQLiteDatabase db = this.getWritableDatabase();
        // Counts by loading every category row and taking the cursor's row count.
        String countQuery = "SELECT  * FROM message_Category";
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }


    // Getting Unread Count
    public int getUnreadCount() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only messages stored by insertDescription that have not since passed through
        // updateDescription still have 'N'.
        String a = "SELECT  * FROM message_Description where read_status='N'";
        Cursor cursor = db.rawQuery(a, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }

    // Getting Read Status Count
    public int getCountByReadStatus(int categoryid,char status) {
        // The char and the id are spliced into the SQL text: for categoryid 5 and status 'N' the
        // query ends with "read_status='N' and msg_catid=5".
        String a = "SELECT  * FROM message_Description where read_status='"+status+"'"+ " and " +
                "msg_catid="+categoryid;
        SQLiteDatabase db =  this.getWritableDatabase();
        Cursor cursor = db.rawQuery(a, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }




    // Updating Single Category
    public int updateCategory(FCMCategoryModel cobj) {
        // Returns the number of rows changed, which is 0 when no category has this id. The
        // timestamp refresh also makes the category sort first in getAllCategories.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_catid", cobj.getCategoryId());
        values.put("msg_category_name", cobj.getCategoryName());
        values.put("posted_on", AppUtils.currentTimestamp());
         int i = db.update("message_Category", values, "msg_catid = ?",new String[] { String.valueOf(cobj.getCategoryId()) });
        db.close();
        return i;
    }


    // Updating Single Description
    public int updateDescription(FCMDescriptionModel descObj) {
        // Writes every field back, keyed by msgid, and always sets read_status to 'Y'; this is how
        // a message is marked read. Title, description and posted-on must be non-null, because
        // toString on a null one throws before the update. A null image URL is not written, so the
        // stored URL is left as it was rather than cleared.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_catid", descObj.getCategoryId());
        values.put("msg_Title", descObj.getTitle().toString());
        values.put("msg_Description", descObj.getDescription().toString());
        if (descObj.getImageUrl() != null) {
            values.put("msg_Image_Url", descObj.getImageUrl().toString());
        }
        values.put("posted_on", descObj.getPostedOn().toString());
        values.put("read_status", "Y");
        // updating row
        int i = db.update("message_Description", values, "msgid = ?",new String[] { String.valueOf(descObj.getMessageId()) });
        db.close();
        return i;
    }

    /**
     * Reads the category's messages and writes each one back through updateDescription. The only
     * change this makes is read_status becoming 'Y'. Each update opens and closes the database on
     * its own, and an empty category does nothing.
     */
    public void markCategoryAsRead(int categoryId) {
        ArrayList<FCMDescriptionModel> descriptions = getDescriptionsByCategory(categoryId);
        for (int i = 0; i < descriptions.size(); i++) {
            updateDescription(descriptions.get(i));
        }

    }


    // Adding category.
    public void insertCategory(FCMCategoryModel cobj) {
        // msg_catid is supplied by the caller and is the INTEGER PRIMARY KEY, so inserting an id
        // that already exists fails. SQLiteDatabase.insert signals that by returning -1, which is
        // not checked here, so callers can test recordExists first.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_catid", cobj.getCategoryId());
        values.put("msg_category_name", cobj.getCategoryName());
        values.put("posted_on", AppUtils.currentTimestamp());
        db.insert("message_Category", null, values);
        db.close();
    }

    // Adding Description.
    public void insertDescription(FCMDescriptionModel descObj) {

        // The caller's msgid is stored instead of an AUTOINCREMENT value, so a repeated message id
        // fails like a duplicate category. read_status starts at 'N', which makes the message
        // count as unread.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_catid", descObj.getCategoryId());
        values.put("msgid", descObj.getMessageId());
        values.put("msg_Title", descObj.getTitle().toString());
        values.put("msg_Description", descObj.getDescription().toString());
        if (descObj.getImageUrl() != null) {
            values.put("msg_Image_Url", descObj.getImageUrl().toString());
        }
        values.put("posted_on", descObj.getPostedOn().toString());
        values.put("read_status", "N");
        db.insert("message_Description", null, values);
        db.close();

    }

    // Checking for already existed record
    public boolean recordExists(String table, String column, String condition){
        SQLiteDatabase db = this.getWritableDatabase();
        // The three parts are joined into the SQL text verbatim, so a text condition must arrive
        // already quoted. For example, recordExists("message_Category", "msg_catid", "7") checks
        // for category 7.
        Cursor cursor3 = db.rawQuery("Select * from " + table + " where " + column + " = " + condition, null);
        boolean exists = (cursor3.getCount() > 0);
        cursor3.close();
        db.close();
        return exists;
    }


    // Removing category and its relevant descriptions
    public void deleteCategory(int categoryId) {
        // The schema declares no foreign key, so a second delete on msg_catid removes the
        // category's messages.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("message_Category", "msg_catid = ?",new String[] { String.valueOf(categoryId) });
        db.delete("message_Description", "msg_catid = ?",new String[] { String.valueOf(categoryId) });
        db.close(); // Closing database connection
    }



    // Removing single description
    public void deleteDescription(int msgId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("message_Description", "msgid = ?", new String[]{String.valueOf(msgId)});
        db.close(); // Closing database connection
    }


    /**
     * Column order matters here, because the read methods fetch columns by index.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String cQuery = "CREATE TABLE message_Category (" +
                "msg_catid INTEGER PRIMARY KEY," +
                "msg_category_name TEXT ," +
                "posted_on DATETIME " +
                " )";

        // msgid is the key that updateDescription and deleteDescription match on. msg_catid is a
        // plain column tying each message to its category.
        String dQuery = "CREATE TABLE message_Description (" +
                "msg_catid INTEGER ," +
                "msgid INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "msg_Title TEXT, " +
                "msg_Description TEXT," +
                "msg_Image_Url TEXT, " +
                "posted_on TEXT," +
                "read_status TEXT " +
                " )";
        db.execSQL(cQuery);
        db.execSQL(dQuery);

    }

    /**
     * A lower stored version is treated like a higher one: both tables are dropped and recreated.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * All stored categories and messages are lost on any version change; nothing is carried over.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS message_Category");
        db.execSQL("DROP TABLE IF EXISTS message_Description");
        onCreate(db);
    }

}
