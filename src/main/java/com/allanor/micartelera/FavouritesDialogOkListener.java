/*
 * Button handler that keeps the favourites list it was built with and takes no action when
 * clicked.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class FavouritesDialogOkListener implements DialogInterface.OnClickListener {

	final FavouritesList list;

	FavouritesDialogOkListener(FavouritesList favouritesList) {
		this.list = favouritesList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing to do; the dialog just closes
	}

}
