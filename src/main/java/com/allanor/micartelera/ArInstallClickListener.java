/*
 * When its dialog button is pressed, starts a view intent for the AR viewer's install address,
 * read from the card's string resources and launched from the card activity.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ArInstallClickListener implements DialogInterface.OnClickListener {

	final TheaterCard card;

	ArInstallClickListener(TheaterCard card) {
		this.card = card;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Opens the install page of the AR viewer.
		card.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(card.getString(R.string.url_ar_install))));
	}
}
