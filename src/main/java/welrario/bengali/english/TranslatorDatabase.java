/*
 * Wraps a SQLite table of translation pairs: source text, translated text, both language tags and
 * a favorite flag stored as the text "0" or "1". openReadable or openWritable must run before any
 * query or write, since they create the helper and set db, and close releases it afterwards. Each
 * open builds a new helper and replaces db. Rows are unique on the two texts, so inserting a pair
 * that already exists replaces it.
 */
package welrario.bengali.english;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TranslatorDatabase {

    public static final String KEY_LANG1 = "strlang1";
    public static final String KEY_LANG2 = "strlang2";
    public static final String KEY_TAGLANG1 = "taglang1";
    public static final String KEY_TAGLANG2 = "taglang2";
    public static final String KEY_FAVORITE = "fav";
    private static final String DATABASE_NAME = "MY_DATABASE";
    private static final String DATABASE_TABLE = "translator";
    /**
     * onUpgrade is empty, so raising this number changes no schema.
     */
    private static final int DATABASE_VERSION = 2;
    private final Context context;
    private DbHelper dbHelper;
    private SQLiteDatabase db;

    public TranslatorDatabase(Context ctx) {
        this.context = ctx;
    }

    void clearAll() {

        db.delete(DATABASE_TABLE, null, null);
    }

    /**
     * Arguments are ordered to fit the placeholders: the new flag first, then the four match
     * values; SQLite matches the column strLang2 to strlang2 regardless of case.
     */
    public void updateFavorite(String lang1, String lang2, String tagLang1,
                               String tagLang2, String isfavotite) {
        String[] args = new String[]{ isfavotite,lang1, lang2,tagLang1,
                tagLang2
        };
        String query = "update translator set fav = ? where strlang1 = ? and strLang2 = ? and taglang1 = ? and taglang2 = ?";
        db.execSQL(query, args);
    }

    /**
     * The caller owns and must close the returned cursor, and the database must stay open while
     * reading it.
     */
    public Cursor queryFavorites(String favoriteValue){
        String[] args = new String[]{ favoriteValue};
        String query = "select * from translator where fav = ? ";
        return db.rawQuery(query, args);

    }

    public Cursor queryAll() {
        return db.rawQuery("select * from translator",null);
    }

    public void close() {
        dbHelper.close();
    }

    public void deleteById(int id) {
        db.delete(DATABASE_TABLE, "_id=" + id, null);
    }

    /**
     * With UNIQUE(strlang1, strlang2), CONFLICT_REPLACE deletes an existing row for the same pair
     * and inserts a new one, so it gets a new _id and its favorite flag is reset to "0".
     */
    public void insertTranslation(String lang1, String lang2, String tagLang1,
                                  String tagLang2) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LANG1, lang1);
        cv.put(KEY_LANG2, lang2);
        cv.put(KEY_TAGLANG1, tagLang1);
        cv.put(KEY_TAGLANG2, tagLang2);
        cv.put(KEY_FAVORITE, "0");
        db.insertWithOnConflict(DATABASE_TABLE, null, cv,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void openReadable() {
        dbHelper = new DbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = dbHelper.getReadableDatabase();
    }

    public void openWritable() {
        dbHelper = new DbHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = dbHelper.getWritableDatabase();
    }

    public static class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the pair of texts is unique; the same texts under different language tags
            // collide and replace each other on insert.
            db.execSQL("create table translator (_id integer primary key autoincrement, "
                    + "strlang1 text not null , strlang2 text not null , "
                    + "taglang1 text not null, taglang2 text not null, "
                    + "fav text not null,"
                    + "UNIQUE ( strlang1, strlang2)" + ");");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}
