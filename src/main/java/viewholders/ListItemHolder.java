/*
 * Caches the views of one list row for a RecyclerView. It inflates item_list and finds the title,
 * counter, card, favourite icon and options icon once, so the adapter can fill them and attach
 * listeners on each rebind.
 */
package viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

public class ListItemHolder extends RecyclerView.ViewHolder  {

    public TextView title;
    public TextView counter;
    public CardView cardView;
    public ImageView fav,optionList;

    public ListItemHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters; false defers attaching the row to
        // RecyclerView.
        super(inflater.inflate(R.layout.item_list, parent,false));
        title = itemView.findViewById(R.id.title_list);
        counter = itemView.findViewById(R.id.counter);
        cardView = itemView.findViewById(R.id.cardView);
        fav = itemView.findViewById(R.id.fav);
        optionList = itemView.findViewById(R.id.optionList);

    }

}
