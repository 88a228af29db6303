/*
 * Dismisses the dialog held by the given adapter. That dialog field must already be set when a
 * click arrives.
 */
package app.list;

import android.view.View;

/**
 * No button of the delete dialog: closes it and keeps the favourite.
 */
public final class CancelDeleteListener implements View.OnClickListener {
    public final SurahAdapter adapter;

    public CancelDeleteListener(SurahAdapter surahAdapter) {
        this.adapter = surahAdapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.dialog.dismiss();
    }
}
