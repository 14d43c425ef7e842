/*
 * Finishes whichever Activity MetaBase.init stored last, so MetaBase.init must run before onExit
 * is called.
 */
package com.draretro.metaads;

import com.draretro.fun.ExitListener;
import com.draretro.metabase.MetaBase;

/**
 * Finishes the game's Activity once the player confirms the exit dialog.
 */
class ExitCallback implements ExitListener {
	public void onExit() {
		MetaBase.getActivity().finish();
	}
}
