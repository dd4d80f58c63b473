/*
 * Binds FavouritesList's favourites list to rows that show each theater's name and a favourite
 * checkbox. A row view is reused when one is passed in. Each bind attaches a new
 * FavouriteCheckListener holding that row's position, so after a removal and notifyDataSetChanged,
 * listeners are rebuilt with the current positions.
 */
package com.allanor.micartelera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public class FavouritesAdapter extends BaseAdapter {

	
	final FavouritesList favourites;
    private Context context;
 
    public FavouritesAdapter(FavouritesList fav, Context context) {
        super();
        favourites = fav;
        this.context = context;        
    }
 
    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not asked for any row.
        return favourites.favourites == null ? 0 : favourites.favourites.size();
    }
 
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the theater at it.
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        View view = itemView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.basic_list_item, null);
        }
 
        TextView theaterName = (TextView)view.findViewById(R.id.tv_name);        
        if(favourites.favourites != null) {
            theaterName.setText(favourites.favourites.get(position).getName());
        }

        CheckBox fav = (CheckBox)view.findViewById(R.id.cb_fav);        
        // This read has no null check, unlike the name; with a null list getCount returns 0, so it
        // is not reached.
        fav.setChecked(favourites.favourites.get(position).isFavorite());
        // A recycled view gets a fresh listener here, so it never keeps the position of the row it
        // showed before.
        fav.setOnClickListener(new FavouriteCheckListener(this, fav,position));
        
        return view;
    }
}
