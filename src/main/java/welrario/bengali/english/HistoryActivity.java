/*
 * Shows saved translation rows from TranslatorDatabase in a two-line list and opens a tapped row
 * in TranslateActivity. query() picks the rows and favValue() the Fav extra, and Favoritectivity
 * overrides both to reuse this screen. onCreate opens the database and wires taps, long presses
 * and the clear button. refresh() loads a new cursor on each resume and after each change, and
 * onDestroy releases the cursor before closing the database.
 */
package welrario.bengali.english;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists every saved translation. A tap opens it in TranslateActivity, a long press deletes it,
 * and the button clears the whole history.
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * Opened writable in onCreate and closed in onDestroy; query, delete and clear all use it.
     */
    TranslatorDatabase database;
    SimpleCursorAdapter adapter;

    protected Cursor query() {
        return database.queryAll();
    }

    /** The Fav extra for TranslateActivity: "0" makes its button add a favourite. */
    protected String favValue() {
        return "0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        database = new TranslatorDatabase(this);
        database.openWritable();
        // The adapter starts with no cursor, so the list stays empty until onResume calls refresh.
        // KEY_LANG1 fills text1 and KEY_LANG2 fills text2.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[]{TranslatorDatabase.KEY_LANG1, TranslatorDatabase.KEY_LANG2},
                new int[]{android.R.id.text1, android.R.id.text2}, 0);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // For a cursor adapter the item is the shared Cursor, already moved to the tapped row.
        list.setOnItemClickListener((parent, view, position, id) -> openTranslation((Cursor) parent.getItemAtPosition(position)));
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // id is the row id the adapter reports for the pressed row, narrowed to int for
            // deleteById.
            database.deleteById((int) id);
            refresh();
            return true;
        });
        findViewById(R.id.btnClearAll).setOnClickListener(view -> {
            database.clearAll();
            refresh();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows changes made while another screen was on top, such as a favourite
        // removed in TranslateActivity.
        refresh();
    }

    void refresh() {
        // changeCursor closes the previous cursor, so every call to query must return a new
        // cursor.
        adapter.changeCursor(query());
    }

    private void openTranslation(Cursor row) {
        Intent intent = new Intent(this, TranslateActivity.class);
        // The columns are looked up by name and getColumnIndexOrThrow throws if one is missing, so
        // any query override must return all four.
        intent.putExtra("strLang1", row.getString(row.getColumnIndexOrThrow(TranslatorDatabase.KEY_LANG1)));
        intent.putExtra("strLang2", row.getString(row.getColumnIndexOrThrow(TranslatorDatabase.KEY_LANG2)));
        intent.putExtra("tagLang1", row.getString(row.getColumnIndexOrThrow(TranslatorDatabase.KEY_TAGLANG1)));
        intent.putExtra("tagLang2", row.getString(row.getColumnIndexOrThrow(TranslatorDatabase.KEY_TAGLANG2)));
        intent.putExtra("Fav", favValue());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching the cursor closes it while the database is still open.
        adapter.changeCursor(null);
        database.close();
        super.onDestroy();
    }
}
