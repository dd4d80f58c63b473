/*
 * Binds main.theaters, one row per theater, to rows that show the name and a favourite checkbox.
 * The checkbox state is looked up in FavoritesDb by name on each bind, so it reflects the database
 * rather than any cached flag. Each bind attaches a new TheaterFavouriteListener for that row's
 * data.
 */
package com.allanor.micartelera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.allanor.micartelera.database.FavoritesDb;

public class TheatersAdapter extends BaseAdapter {

	final Main main;
    private Context context;
 
    public TheatersAdapter(Main m, Context context) {
        super();
        main = m;
        this.context = context;
    }
 
    @Override
    public int getCount() {
        // A null array counts as empty, so getView is not asked for any row.
        return main.theaters == null ? 0 : main.theaters.length;
    }
 
    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the theater row.
        return position;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.basic_list_item, null);
        }
 
        // This line reads the array before the null check below; with a null array getCount
        // returns 0, so it is not reached.
        String[] theater = main.theaters[position];
        
        TextView theaterName = (TextView)view.findViewById(R.id.tv_name);        
        if(main.theaters != null) {
            theaterName.setText(theater[0]);
        }

        CheckBox fav = (CheckBox)view.findViewById(R.id.cb_fav);
        // Any non-null result from getFavorite for the name marks the row as a favourite.
        boolean isFavorite = FavoritesDb.getInstance(main).getFavorite(theater[0]) != null ? true:false;        	
        fav.setChecked(isFavorite);
        // A fresh listener per bind keeps a recycled view from acting on the theater it showed
        // before.
        fav.setOnClickListener(new TheaterFavouriteListener(this,fav,theater));
        return view;
    }
}
