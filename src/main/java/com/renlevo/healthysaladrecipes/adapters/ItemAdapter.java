/*
 * Binds a list of ItemModel recipes to rows that show a title and a favourite icon. Tapping a
 * row's favourite area flips the item's flag in the model and saves it through
 * DataBaseHelper.updateFavourite. Tapping the row itself raises Constant.recipesOpened and opens
 * ItemDetailActivity with the item's id and the section given to the constructor. The list is held
 * by reference, so favourite changes land on the caller's own ItemModel objects.
 */
package com.renlevo.healthysaladrecipes.adapters;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlevo.healthysaladrecipes.ItemDetailActivity;
import com.renlevo.healthysaladrecipes.R;
import com.renlevo.healthysaladrecipes.helper.DataBaseHelper;
import com.renlevo.healthysaladrecipes.interfaces.Extras;
import com.renlevo.healthysaladrecipes.models.ItemModel;
import com.renlevo.healthysaladrecipes.utils.Constant;

import java.util.ArrayList;

public class ItemAdapter
        extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

   private final ArrayList<ItemModel> items;
    private final OnItemClickListener listener=null;
    /**
     * The caller's section value, passed on unchanged as Extras.SELECTION so the detail screen
     * knows which list opened it.
     */
    private int mSelection=0;
    private int lastPosition = -1;
    Context context;

    DisplayMetrics metrics = new DisplayMetrics();


    public ItemAdapter(Context context, ArrayList<ItemModel> items, int section) {
        this.context = context;
        this.items = items;
        mSelection = section;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView image;
        /**
         * One helper per ViewHolder, so recycled rows reuse theirs across binds instead of
         * creating one per bind.
         */
        final DataBaseHelper db = new DataBaseHelper(context);
        private LinearLayout ll_favourite;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tvTitle);
            image = (ImageView) itemView.findViewById(R.id.ivFavorite);
            ll_favourite = (LinearLayout) itemView.findViewById(R.id.llFavoriteClcik);
        }

        public void bind(final ItemModel item, final OnItemClickListener listener) {

            // Set on every bind because holders are recycled; without the else branch a reused row
            // would keep the previous item's icon.
            if(item.isFavorite()){
                image.setImageResource(R.drawable.ic_detail_favourite_icon);
            }else
                image.setImageResource(R.drawable.ic_detail_unfavourite_icon);

            // toggle the favourite state and store it in the database
            ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag at click time, not at bind time, so repeated taps alternate:
                    // a favourite item is unfavourited on the first tap and favourited again on
                    // the second.
                    if(item.isFavorite()){
                        image.setImageResource(R.drawable.ic_detail_unfavourite_icon);
                        item.setFavorite(false);
                        db.updateFavourite(item.getId(), false);

                    }else {
                        image.setImageResource(R.drawable.ic_detail_favourite_icon);
                        item.setFavorite(true);
                        db.updateFavourite(item.getId(), true);

                    }
                }
            });

            name.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts every row tap, including repeated taps on the same recipe.
                    Constant.recipesOpened = Constant.recipesOpened+1;
                    Intent intent = new Intent(context, ItemDetailActivity.class);
                    // NEW_TASK lets startActivity succeed even when the stored context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Extras.DATA,item.getId());
                    intent.putExtra(Extras.SELECTION,mSelection);
                    context.startActivity(intent);
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(ItemModel item);
    }
}
