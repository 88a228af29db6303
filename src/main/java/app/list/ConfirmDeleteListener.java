package app.list;

import android.view.View;
import android.widget.Toast;

import util.PathBuilder;

/**
 * Yes button of the delete dialog. It removes the item held in the adapter's fields, which
 * ShowDeleteDialogListener sets to the tapped row.
 */
public final class ConfirmDeleteListener implements android.view.View.OnClickListener {
    public final SurahAdapter adapter;

    public ConfirmDeleteListener(SurahAdapter surahAdapter) {
        this.adapter = surahAdapter;
    }

    @Override
    public final void onClick(View view) {
        SurahAdapter surahAdapter = this.adapter;
        // On an empty list nothing is removed, but the dialog still closes.
        if (surahAdapter.items.size() > 0) {
            surahAdapter.store.removeFavourite(surahAdapter.surahName, surahAdapter.surahLink, surahAdapter.position);
            // Refreshes the cached list so getItemCount drops the removed row.
            surahAdapter.items = surahAdapter.store.getFavourites();
            surahAdapter.notifyDataSetChanged();
            Toast.makeText(surahAdapter.activity, PathBuilder.newBuilder("تم حدف : ").append(surahAdapter.surahName).append(" من المفضلة").toString(), Toast.LENGTH_SHORT).show();
        }
        surahAdapter.dialog.dismiss();
        surahAdapter.notifyDataSetChanged();
    }
}
