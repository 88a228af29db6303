/*
 * Holds the views of one favourites row for a RecyclerView. It inflates item_favourite and looks
 * up the title, counter, card and trash icon once, so the adapter can rebind rows without
 * repeating the lookups.
 */
package viewholders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorravel.mohamedouldsidiyahya.mohadaratdiniya.R;

public class FavouriteHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView counter;
    public CardView cardView;
    public ImageView trash;

    public FavouriteHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout parameters, and false leaves attaching the row to
        // RecyclerView.
        super(inflater.inflate(R.layout.item_favourite, parent,false));
        title = itemView.findViewById(R.id.title_list);
        counter = itemView.findViewById(R.id.counter);
        cardView = itemView.findViewById(R.id.cardView);
        trash = itemView.findViewById(R.id.trash);

    }
}
