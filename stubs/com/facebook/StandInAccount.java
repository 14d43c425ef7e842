/*
 * Stand-in (stubs/) for the Facebook SDK 3 API: the person at Facebook's login prompt. Runs and
 * tests call signIn; project code never does.
 */
package com.facebook;

public final class StandInAccount {
    static String id;
    static String name;

    /** Names who signs in at the prompts that follow; a null id means nobody is there. */
    public static void signIn(String id, String name) {
        StandInAccount.id = id;
        StandInAccount.name = name;
    }
}
