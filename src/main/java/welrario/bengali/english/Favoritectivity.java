package welrario.bengali.english;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * Lists the favourite translations. A tap opens one in TranslateActivity, whose button then
 * removes it from the favourites.
 */
public class Favoritectivity extends HistoryActivity {

    @Override
    protected Cursor query() {
        return database.queryFavorites("1");
    }

    @Override
    protected String favValue() {
        return "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Deleting rows belongs to the history screen.
        findViewById(R.id.btnClearAll).setVisibility(View.GONE);
        ((ListView) findViewById(R.id.list)).setOnItemLongClickListener(null);
    }
}
