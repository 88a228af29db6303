/*
 * Handles the confirm button of the delete dialog. It removes the favourite named by the adapter's
 * current item fields, reloads the adapter's list from the store, and closes the dialog.
 */
package app.list;

import android.view.View;
import android.widget.Toast;

public final class ConfirmDeleteListener implements android.view.View.OnClickListener {
    public final SurahAdapter adapter;

    public ConfirmDeleteListener(SurahAdapter surahAdapter) {
        this.adapter = surahAdapter;
    }

    @Override
    public final void onClick(View view) {
        // With an empty list the store is left untouched, but the dialog is still dismissed below.
        if (adapter.items.size() > 0) {
            adapter.store.removeFavourite(adapter.surahName, adapter.surahLink, adapter.position);
            adapter.items = adapter.store.getFavourites();
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "تم حدف : " + adapter.surahName + " من المفضلة", Toast.LENGTH_SHORT).show();
        }
        adapter.dialog.dismiss();
        adapter.notifyDataSetChanged();
    }
}
