/*
 * Empty marker interface with no methods; UserFacebook implements it.
 */
package com.draretro.metafacebook.social;

public interface LoginHandler {
}
