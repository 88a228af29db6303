/*
 * Opens a non-cancelable confirm-delete dialog for one favourite row. On click, the listener's
 * captured values are written back into the adapter, because the confirm listener reads the item
 * to delete from those adapter fields.
 */
package app.list;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

public final class ShowDeleteDialogListener implements android.view.View.OnClickListener {
    public final SurahAdapter adapter;
    // Item bound together with this listener; the adapter's fields only hold the last bound item.
    private final String surahName;
    private final String surahLink;
    private final int position;

    public ShowDeleteDialogListener(SurahAdapter surahAdapter) {
        this.adapter = surahAdapter;
        this.surahName = surahAdapter.surahName;
        this.surahLink = surahAdapter.surahLink;
        this.position = surahAdapter.position;
    }

    @Override
    public final void onClick(View view) {
        // Without this, the confirm button would delete whichever row was bound last rather than
        // the one whose trash icon was clicked.
        adapter.surahName = this.surahName;
        adapter.surahLink = this.surahLink;
        adapter.position = this.position;
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.dialogue_delete, null);
        builder.setView(dialogView);
        // Back presses and touches outside the dialog do not close it.
        builder.setCancelable(false);
        // The created dialog is kept on the adapter so ConfirmDeleteListener can dismiss it later.
        adapter.dialog = builder.create();
        // The transparent window background lets only the inflated layout's own background show.
        adapter.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter.dialog.show();
        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new ConfirmDeleteListener(adapter));
        dialogView.findViewById(R.id.btn_no).setOnClickListener(new CancelDeleteListener(adapter));
    }
}
