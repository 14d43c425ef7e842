/*
 * Empty marker interface with no methods; ShareFacebook implements it.
 */
package com.draretro.metafacebook.social;

public interface ShareHandler {
}
