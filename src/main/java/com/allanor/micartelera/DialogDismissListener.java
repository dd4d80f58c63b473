/*
 * Dialog click handler that holds Main but takes no action for any button.
 */
package com.allanor.micartelera;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final Main main;

	DialogDismissListener(Main main) {
		this.main = main;
	}

	
	public void onClick(DialogInterface dialog, int which) {
	}
}
